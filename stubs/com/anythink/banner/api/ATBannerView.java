// Stand-in for the ad SDK's ATBannerView: loads a plain ad view, reports its show once on screen.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdStandIn;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private boolean loaded;
    private boolean shown;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError error = AdStandIn.loadError(placementId);
        AdStandIn.post(0, () -> {
            if (error != null) {
                listener.onBannerFailed(error);
                return;
            }
            addView(AdStandIn.adView(getContext()));
            loaded = true;
            listener.onBannerLoaded();
        });
    }

    // The banner counts as shown the first time a loaded banner reaches a window.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && !shown) {
            shown = true;
            ATAdInfo info = new ATAdInfo(placementId, "Banner");
            AdStandIn.post(0, () -> listener.onBannerShow(info));
        }
    }
}
