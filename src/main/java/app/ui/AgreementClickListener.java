/*
 * Opens one of two agreement pages from MeActivity in WebActivity. Index 0 opens the URL in
 * R.string.url_yonghuxieyi, and any other index opens R.string.url_yinsizhengce.
 */
package app.ui;

import android.view.View;

import com.xiaoguo.xfllq.R;

import z.e.t.ui.MeActivity;
import z.e.t.ui.WebActivity;

public final class AgreementClickListener implements View.OnClickListener {
    public final int index;
    public final MeActivity activity;

    public AgreementClickListener(MeActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The URL is read from resources on each click, not stored in the listener.
        switch (this.index) {
            case 0:
                WebActivity.openUrl(this.activity, this.activity.getString(R.string.url_yonghuxieyi));
                return;
            default:
                WebActivity.openUrl(this.activity, this.activity.getString(R.string.url_yinsizhengce));
                return;
        }
    }
}
