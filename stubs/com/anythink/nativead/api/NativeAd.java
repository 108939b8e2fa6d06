// Stand-in for the ad SDK's NativeAd: renders a plain ad view, reports its impression and taps.
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdStandIn;

public class NativeAd {
    private final String placementId;
    private ATNativeEventListener listener;

    NativeAd(String placementId) {
        this.placementId = placementId;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public void renderAdContainer(ATNativeAdView view) {
        ATAdInfo info = new ATAdInfo(placementId, "Native");
        View ad = AdStandIn.adView(view.getContext());
        ad.setOnClickListener(v -> AdStandIn.post(0, () -> listener.onAdClicked(view, info)));
        view.removeAllViews();
        view.addView(ad);
        AdStandIn.post(0, () -> listener.onAdImpressed(view, info));
    }
}
