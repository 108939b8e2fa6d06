package app.ui;

import android.app.Dialog;

import z.e.t.ui.WelfareActivity;

/**
 * Index 0 is a one-second ticker that reposts itself. Any other index closes the activity's dialog
 * if it is showing.
 */
public final class WelfareTickRunnable implements Runnable {
    public final int index;
    public final WelfareActivity activity;

    public WelfareTickRunnable(WelfareActivity welfareActivity, int i) {
        this.index = i;
        this.activity = welfareActivity;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                WelfareActivity welfareActivity = this.activity;
                welfareActivity.elapsedSeconds++;
                welfareActivity.updateTimeDisplay();
                // Reposting itself keeps the clock running until the handler's callbacks are
                // removed. elapsedSeconds grows by one per tick.
                welfareActivity.handler.postDelayed(this, 1000L);
                return;
            default:
                WelfareActivity welfareActivity2 = this.activity;
                Dialog dialog = welfareActivity2.dialog;
                if (dialog != null && dialog.isShowing()) {
                    welfareActivity2.dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
