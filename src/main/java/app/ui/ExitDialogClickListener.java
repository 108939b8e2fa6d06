/*
 * Dialog button handler. Index 0 ends the whole process through System.exit(0), and any other
 * index does nothing of its own.
 */
package app.ui;

import android.content.DialogInterface;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final int index;

    public ExitDialogClickListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.index) {
            case 0:
                System.exit(0);
                return;
            default:
                return;
        }
    }
}
