/*
 * Handles the reply to an ad-eligibility request for one welfare slot, then starts loading that
 * slot's ad; it also passes reward and failure events back to WelfareActivity. onResponse parses
 * the reply JSON and decrypts its "data" field with CryptoUtil. It then reads isPopup and popupTip
 * from the decrypted JSON: a popup shows the tip through ConfigPopupTask and stops. Otherwise it
 * posts ActionRunnable(3) and chooses the ad by the WelfareAdContext index: 0 reward video, 1
 * interstitial, 2 splash, 3 native, 4 banner. Each ad listener is handed a new AdLoadCallback with
 * the same index, so the slot number travels with later events.
 */
package app.ui;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;
import com.google.gson.Gson;
import com.xiaoguo.xfllq.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import ads.BannerListener;
import ads.NativeAdHolder;
import ads.RewardVideoListener;
import ads.SplashAdHolder;
import app.splash.SplashController;
import app.ui.base.ActionRunnable;
import crypto.CryptoUtil;
import task.ConfigPopupTask;
import z.e.t.ui.WelfareActivity;
import app.device.utils.DeviceConfigVo;

/**
 * One instance serves as the OkHttp callback for the eligibility request. Others, built with a
 * slot index, are passed to the ad listeners.
 */
public final class AdLoadCallback implements Callback {
    /**
     * Slot number. In onAdRewarded and onAdFailed, 0 to 3 are reported as themselves and any other
     * value is reported as slot 4.
     */
    public final int index;
    /**
     * Supplies the WelfareActivity that every callback works on, and the index that onResponse
     * uses to pick the ad type.
     */
    public final WelfareAdContext holder;

    public AdLoadCallback(WelfareAdContext adContext, int index) {
        this.index = index;
        this.holder = adContext;
    }

    /**
     * Shows the reward result for this slot before calling WelfareActivity.startTimer, for every
     * index including the default branch.
     */
    public void onAdRewarded(ATAdInfo aTAdInfo) {
        switch (this.index) {
            case 0:
                WelfareActivity.showRewardResult(this.holder.activity, 0, aTAdInfo);
                WelfareActivity.startTimer(this.holder.activity);
                return;
            case 1:
                WelfareActivity.showRewardResult(this.holder.activity, 1, aTAdInfo);
                WelfareActivity.startTimer(this.holder.activity);
                return;
            case 2:
                WelfareActivity.showRewardResult(this.holder.activity, 2, aTAdInfo);
                WelfareActivity.startTimer(this.holder.activity);
                return;
            case 3:
                WelfareActivity.showRewardResult(this.holder.activity, 3, aTAdInfo);
                WelfareActivity.startTimer(this.holder.activity);
                return;
            default:
                WelfareActivity.showRewardResult(this.holder.activity, 4, aTAdInfo);
                WelfareActivity.startTimer(this.holder.activity);
                return;
        }
    }

    /**
     * Reports a failed ad for this slot. Unlike onAdRewarded, it does not start the timer.
     */
    public void onAdFailed(AdError adError) {
        switch (this.index) {
            case 0:
                WelfareActivity.showAdError(this.holder.activity, 0, adError);
                return;
            case 1:
                WelfareActivity.showAdError(this.holder.activity, 1, adError);
                return;
            case 2:
                WelfareActivity.showAdError(this.holder.activity, 2, adError);
                return;
            case 3:
                WelfareActivity.showAdError(this.holder.activity, 3, adError);
                return;
            default:
                WelfareActivity.showAdError(this.holder.activity, 4, adError);
                return;
        }
    }

    /**
     * A network failure loads no ad and shows its message as a tip.
     */
    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        // OkHttp calls onFailure on a background thread, so the tip is posted with runOnUiThread.
        // It goes through the same ConfigPopupTask code 8 path as error replies and popups, with
        // the exception message after a fixed prefix.
        holder.activity.runOnUiThread(new ConfigPopupTask(8, holder, "网络错误：" + e.getMessage()));
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        // Only a successful response with a body goes on; any other is closed. The body can be
        // read only once.
        if (response.isSuccessful() && response.body() != null) {
            String body = response.body().string();
            // The reply JSON holds a "data" field whose decrypted text is itself JSON. A reply
            // without it, e.g. an error reply, shows its msg as a tip and loads no ad.
            Map reply = new Gson().fromJson(body, Map.class);
            if (reply.get("data") == null) {
                holder.activity.runOnUiThread(new ConfigPopupTask(8, holder, reply.get("msg") != null ? reply.get("msg").toString() : "未知错误"));
                return;
            }
            // The decrypted text must be JSON holding both isPopup and popupTip. map.get returns
            // null for a missing key, and the toString call after it then throws.
            String data = CryptoUtil.decrypt(reply.get("data").toString());
            Map map = new Gson().fromJson(data, Map.class);
            WelfareAdContext adContext = this.holder;
            WelfareActivity activity = adContext.activity;
            // Boolean.valueOf ignores case, so a JSON true or the string "true" both give true,
            // and any other text gives false.
            Boolean isPopup = Boolean.valueOf(map.get("isPopup").toString());
            String popupTip = map.get("popupTip").toString();
            // A popup means no ad for this slot: only the tip is shown.
            if (isPopup) {
                activity.runOnUiThread(new ConfigPopupTask(8, adContext, popupTip));
                return;
            }
            activity.runOnUiThread(new ActionRunnable(3, adContext));
            // The request context's index, not this callback's own index, chooses the ad type. It
            // is read after ActionRunnable has been posted.
            int slot = adContext.index;
            if (slot != 0) {
                if (slot == 1) {
                    // The controller's target holds the ATInterstitial. The ad is built from
                    // deviceConfig.interstitial and given its listener only while target is null,
                    // then loaded.
                    SplashController splashController = new SplashController(7);
                    DeviceConfigVo config = activity.deviceConfig;
                    AdLoadCallback callback = new AdLoadCallback(adContext, 1);
                    if (splashController.target == null) {
                        ATInterstitial aTInterstitial = new ATInterstitial(activity, config.interstitial);
                        splashController.target = aTInterstitial;
                        aTInterstitial.setAdListener(new com.google.android.material.datepicker.InterstitialNativeListener(activity, splashController, callback));
                    }
                    ((ATInterstitial) splashController.target).load();
                    return;
                }
                if (slot == 2) {
                    // The holder is filled with the activity, the splash container and a slot-2
                    // callback before the splash ad is created.
                    SplashAdHolder splashAdHolder = new SplashAdHolder();
                    FrameLayout frameLayout = activity.findViewById(R.id.splash_ad_container);
                    DeviceConfigVo config = activity.deviceConfig;
                    AdLoadCallback listener = new AdLoadCallback(adContext, 2);
                    splashAdHolder.activity = activity;
                    splashAdHolder.container = frameLayout;
                    splashAdHolder.callback = listener;
                    Configuration configuration = activity.getResources().getConfiguration();
                    DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                    int width = displayMetrics.widthPixels;
                    int height = displayMetrics.heightPixels;
                    // In landscape the width shrinks to 85% and the height stays full. In
                    // portrait the height shrinks, e.g. 1080x2400 gives 1080x2040.
                    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        width = (int) (width * 0.85d);
                        height = displayMetrics.heightPixels;
                    } else {
                        height = (int) (height * 0.85d);
                    }
                    splashAdHolder.splashAd = new ATSplashAd(activity, config.splash, splashAdHolder.adHolder, 5000);
                    HashMap<String, Object> hashMap = new HashMap<>();
                    // The computed size goes into the local extras under key_width and key_height
                    // before loadAd runs.
                    androidx.activity.result.Helpers.putSize(width, hashMap, "key_width", height, "key_height");
                    splashAdHolder.splashAd.setLocalExtra(hashMap);
                    ATSplashAd aTSplashAd = splashAdHolder.splashAd;
                    if (aTSplashAd != null) {
                        aTSplashAd.loadAd();
                        return;
                    }
                    return;
                }
                if (slot == 3) {
                    DeviceConfigVo config = activity.deviceConfig;
                    ATNativeAdView nativeAdView = activity.findViewById(R.id.native_ad_view);
                    FrameLayout container = activity.adContainer;
                    AdLoadCallback adLoadCallback = new AdLoadCallback(adContext, 3);
                    // NativeAdHolder fields are static, so the ad view and loader are shared by
                    // every native request. The loader and its listener are created only once, and
                    // later requests reuse them.
                    NativeAdHolder.nativeAdView = nativeAdView;
                    if (NativeAdHolder.nativeLoader == null) {
                        NativeAdHolder.nativeLoader = new ATNative(activity, config.nativeAd, new com.google.android.material.datepicker.InterstitialNativeListener(activity, container, config, adLoadCallback));
                    }
                    // A view that is not laid out yet reports width 0, so the screen width is used
                    // instead. The height is three quarters of the width, e.g. 1080 gives 810.
                    int width = NativeAdHolder.nativeAdView.getWidth() != 0 ? NativeAdHolder.nativeAdView.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
                    int height = (width * 3) / 4;
                    HashMap<String, Object> hashMap2 = new HashMap<>();
                    androidx.activity.result.Helpers.putSize(width, hashMap2, "key_width", height, "key_height");
                    NativeAdHolder.nativeLoader.setLocalExtra(hashMap2);
                    NativeAdHolder.nativeLoader.makeAdRequest();
                    return;
                }
                if (slot == 4) {
                    DeviceConfigVo config = activity.deviceConfig;
                    FrameLayout frameLayout2 = activity.findViewById(R.id.adview_container);
                    AdLoadCallback listener2 = new AdLoadCallback(adContext, 4);
                    ATBannerView aTBannerView = new ATBannerView(activity);
                    aTBannerView.setPlacementId(config.banner);
                    int width = activity.getResources().getDisplayMetrics().widthPixels;
                    // Banner height is width / 6.4, e.g. a 1080 px wide screen gives 168 (168.75
                    // truncated).
                    aTBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, (int) (width / 6.4f)));
                    aTBannerView.setBannerAdListener(new BannerListener(frameLayout2, aTBannerView, listener2, activity));
                    aTBannerView.loadAd();
                    return;
                }
                // An index outside 0 to 4 loads no ad.
                return;
            }
            // Index 0 takes the rewarded video. It follows the same target check as the
            // interstitial and uses deviceConfig.reward as the placement.
            SplashController splashController2 = new SplashController(8);
            DeviceConfigVo config = activity.deviceConfig;
            AdLoadCallback callback = new AdLoadCallback(adContext, 0);
            if (splashController2.target == null) {
                ATRewardVideoAd aTRewardVideoAd = new ATRewardVideoAd(activity, config.reward);
                splashController2.target = aTRewardVideoAd;
                aTRewardVideoAd.setAdListener(new RewardVideoListener(activity, splashController2, callback));
            }
            ((ATRewardVideoAd) splashController2.target).load();
        } else {
            // Closing the unread response releases its connection. On the success path, string()
            // has already consumed the body.
            response.close();
        }
    }
}
