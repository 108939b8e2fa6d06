/*
 * Pairs a WelfareActivity with the slot index 0 to 4 whose ad AdLoadCallback loads after the
 * eligibility reply.
 */
package app.ui;

import crypto.CryptoUtil;
import z.e.t.ui.WelfareActivity;

public final class WelfareAdContext extends CryptoUtil {
    public final WelfareActivity activity;
    public final int index;

    public WelfareAdContext(WelfareActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
}
