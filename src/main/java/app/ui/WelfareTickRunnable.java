/*
 * Task for WelfareActivity. Index 0 is a one-second clock: it adds a second, refreshes the time
 * display and reposts itself through the activity's handler. Any other index dismisses the
 * activity's dialog if it is showing.
 */
package app.ui;

import android.app.Dialog;

import z.e.t.ui.WelfareActivity;

public final class WelfareTickRunnable implements Runnable {
    public final int index;
    public final WelfareActivity activity;

    public WelfareTickRunnable(WelfareActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                activity.elapsedSeconds++;
                activity.updateTimeDisplay();
                // Reposting itself makes the tick repeat until it is removed from the handler.
                // Each run adds exactly one to elapsedSeconds.
                activity.handler.postDelayed(this, 1000L);
                return;
            default:
                Dialog dialog = activity.dialog;
                // A null or hidden dialog is left alone, so running this more than once does no
                // harm.
                if (dialog != null && dialog.isShowing()) {
                    activity.dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
