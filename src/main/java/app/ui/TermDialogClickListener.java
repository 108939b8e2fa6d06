/*
 * Buttons of TermServiceDialogFragment. Index 0 dismisses the dialog and forwards the click to the
 * static TermServiceDialogFragment.listener. Any other index dismisses the dialog and kills the
 * app's own process.
 */
package app.ui;

import android.os.Process;
import android.view.View;

public final class TermDialogClickListener implements View.OnClickListener {
    public final int index;
    public final TermServiceDialogFragment dialog;

    public TermDialogClickListener(TermServiceDialogFragment dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.dialog.dismiss();
                // listener is static and must be set before this click, or this call throws
                // NullPointerException.
                TermServiceDialogFragment.listener.onClick(view);
                return;
            default:
                this.dialog.dismiss();
                Process.killProcess(Process.myPid());
                return;
        }
    }
}
