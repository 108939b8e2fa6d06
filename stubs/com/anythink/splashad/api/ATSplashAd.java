// Stand-in for the ad SDK's ATSplashAd: loads locally, shows a plain ad view that closes after 3 s.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdStandIn;

import java.util.Map;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;

    /**
     * timeoutMs is ignored, so onAdLoadTimeout never fires and onAdLoaded always gets false,
     * unlike the real SDK's fetch timeout.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int timeoutMs) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void loadAd() {
        AdError error = AdStandIn.loadError(placementId);
        AdStandIn.post(0, () -> {
            if (error != null) {
                listener.onNoAdError(error);
            } else {
                listener.onAdLoaded(false);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        View view = AdStandIn.adView(activity);
        container.addView(view);
        ATAdInfo info = new ATAdInfo(placementId, "Splash");
        AdStandIn.post(0, () -> listener.onAdShow(info));
        AdStandIn.post(3000, () -> {
            container.removeView(view);
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        });
    }
}
