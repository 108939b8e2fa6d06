// Stand-in for the ad SDK's ATInterstitial: loads locally, show reports show then close.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdStandIn;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdError error = AdStandIn.loadError(placementId);
        AdStandIn.post(0, () -> {
            if (error != null) {
                listener.onInterstitialAdLoadFail(error);
                return;
            }
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * The activity is unused and nothing is displayed: unlike the real SDK's full-screen ad, show
     * and close are reported together in one post.
     */
    public void show(Activity activity) {
        if (!ready) {
            AdStandIn.post(0, () -> listener.onInterstitialAdVideoError(AdStandIn.notReady()));
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId, "Interstitial");
        AdStandIn.post(0, () -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
