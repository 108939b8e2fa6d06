/*
 * Wires banner ad events to the host UI and an AdLoadCallback. A load makes the container visible
 * and adds the banner to it, a close detaches the banner from its parent, a failure passes the
 * error to the callback, and each show is logged through AdLogger and reported to the callback as
 * a reward. Auto-refresh and click events are ignored.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import app.device.utils.AdLogger;
import app.ui.AdLoadCallback;

public final class BannerListener implements ATBannerListener {
    public final FrameLayout container;
    public final ATBannerView banner;
    public final AdLoadCallback callback;
    public final Activity activity;

    public BannerListener(FrameLayout container, ATBannerView banner, AdLoadCallback callback, Activity activity) {
        this.container = container;
        this.banner = banner;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onBannerAutoRefreshFail(AdError adError) {
    }

    @Override
    public final void onBannerAutoRefreshed(ATAdInfo adInfo) {
    }

    @Override
    public final void onBannerClicked(ATAdInfo entity) {
    }

    @Override
    public final void onBannerClose(ATAdInfo adInfo) {
        final ViewParent parent;
        // The parent is read once into a local and cast to ViewGroup; a null banner or a banner
        // with no parent is left alone.
        if (banner != null && (parent = banner.getParent()) != null) {
            ((ViewGroup) parent).removeView(banner);
        }
    }

    @Override
    public final void onBannerFailed(AdError adError) {
        callback.onAdFailed(adError);
    }

    @Override
    public final void onBannerLoaded() {
        container.setVisibility(View.VISIBLE);
        // addView throws IllegalStateException if the banner still has a parent, so a second load
        // needs a close in between.
        container.addView(banner);
    }

    @Override
    public final void onBannerShow(ATAdInfo adInfo) {
        AdLogger.reportAdLog(activity, adInfo, 0, null, null);
        callback.onAdRewarded(adInfo);

    }
}
