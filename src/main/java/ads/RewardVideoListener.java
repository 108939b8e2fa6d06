/*
 * Handles rewarded-video events for a SplashController whose target holds the ad. When the ad
 * loads, it is shown right away in the given activity. When playback starts, the show is logged
 * through AdLogger and reported to the callback as a reward. Each of the three failure events logs
 * the error and passes it to the callback's onAdFailed. All other events, including onReward and
 * close, do nothing.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;

import app.device.utils.AdLogger;
import app.splash.SplashController;
import app.ui.AdLoadCallback;

public final class RewardVideoListener implements ATRewardVideoExListener {
    /**
     * Shared with the code that created the ad; its target field is read and cast on load.
     */
    public final SplashController adHolder;
    public final AdLoadCallback callback;
    public final Activity activity;

    public RewardVideoListener(Activity activity, SplashController helper, AdLoadCallback callback) {
        this.adHolder = helper;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onAgainReward(ATAdInfo adInfo) {
    }

    @Override
    public final void onAgainRewardFailed(ATAdInfo adInfo) {
    }

    @Override
    public final void onDeeplinkCallback(ATAdInfo adInfo, boolean success) {
    }

    @Override
    public final void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo confirmInfo) {
    }

    @Override
    public final void onReward(ATAdInfo adInfo) {
    }

    @Override
    public final void onRewardFailed(ATAdInfo adInfo) {
    }

    @Override
    public final void onRewardedVideoAdAgainPlayClicked(ATAdInfo adInfo) {
    }

    @Override
    public final void onRewardedVideoAdAgainPlayEnd(ATAdInfo adInfo) {
    }

    @Override
    public final void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo adInfo) {
        // All three failure paths use the same tag and message text, so log lines alone do not
        // tell a replay failure from a load or play failure.
        Log.e("RewardVideoUtil", "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
        callback.onAdFailed(adError);
    }

    @Override
    public final void onRewardedVideoAdAgainPlayStart(ATAdInfo adInfo) {
    }

    @Override
    public final void onRewardedVideoAdClosed(ATAdInfo adInfo) {
    }

    @Override
    public final void onRewardedVideoAdFailed(AdError adError) {
        Log.e("RewardVideoUtil", "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
        callback.onAdFailed(adError);
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        // adHolder.target must be an ATRewardVideoAd, or the cast throws. If isAdReady is false,
        // nothing is shown and the callback gets neither success nor failure.
        if (((ATRewardVideoAd) adHolder.target).isAdReady()) {
            ((ATRewardVideoAd) adHolder.target).show(activity);
        }
    }

    @Override
    public final void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
    }

    @Override
    public final void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
    }

    @Override
    public final void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
        Log.e("RewardVideoUtil", "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
        callback.onAdFailed(adError);
    }

    @Override
    public final void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
        // Runs at playback start, so the reward is reported even if the video is then closed
        // early; the third argument passed to reportAdLog is fixed at 0.
        AdLogger.reportAdLog(activity, adInfo, 0, null, null);
        callback.onAdRewarded(adInfo);
    }
}
