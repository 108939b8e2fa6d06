// Stand-in for the ad SDK's ATRewardVideoAd: loads locally, show plays through to reward and close.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdStandIn;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoExListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdError error = AdStandIn.loadError(placementId);
        AdStandIn.post(0, () -> {
            if (error != null) {
                listener.onRewardedVideoAdFailed(error);
                return;
            }
            ready = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * The activity is ignored and no video plays: unlike the real SDK, start, end, reward and
     * close all fire in one posted task.
     */
    public void show(Activity activity) {
        ATAdInfo info = new ATAdInfo(placementId, "RewardedVideo");
        if (!ready) {
            AdStandIn.post(0, () -> listener.onRewardedVideoAdPlayFailed(AdStandIn.notReady(), info));
            return;
        }
        ready = false;
        AdStandIn.post(0, () -> {
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
