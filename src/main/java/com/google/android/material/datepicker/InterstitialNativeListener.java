/*
 * Receives ad SDK callbacks in one of two roles, chosen by the constructor. With a
 * SplashController it handles interstitials; with a FrameLayout container it handles native ads.
 * Load and video failures all go to the AdLoadCallback. A shown interstitial is logged, then
 * reported to the callback as rewarded. A loaded native ad is taken from the shared
 * NativeAdHolder, rendered into its view, and its container is made visible. Each role leaves the
 * other's field null. So the interstitial callbacks need the controller constructor, and
 * onNativeAdLoaded needs the container constructor.
 */
package com.google.android.material.datepicker;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNativeNetworkListener;

import ads.NativeAdHolder;
import app.device.utils.AdLogger;
import app.device.utils.DeviceConfigHelper;
import app.device.utils.DeviceConfigVo;
import app.splash.SplashController;
import app.ui.AdLoadCallback;

/**
 * Two roles: the interstitial listener (controller holds the ATInterstitial) and the native network
 * listener (container is shown once the native ad is rendered).
 */
public final class InterstitialNativeListener implements ATInterstitialListener, ATNativeNetworkListener {
    public final Activity activity;
    public final SplashController controller;
    public final FrameLayout container;
    public final AdLoadCallback callback;

    /**
     * Interstitial role: container stays null.
     */
    public InterstitialNativeListener(Activity activity, SplashController controller, AdLoadCallback callback) {
        this(activity, controller, null, callback);
    }

    /**
     * Native role: controller stays null.
     */
    public InterstitialNativeListener(Activity activity, FrameLayout container, DeviceConfigVo config, AdLoadCallback callback) {
        this(activity, null, container, callback);
    }

    private InterstitialNativeListener(Activity activity, SplashController controller, FrameLayout container, AdLoadCallback callback) {
        this.activity = activity;
        this.controller = controller;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public final void onInterstitialAdLoaded() {
        // The controller's target must already hold the ATInterstitial that raised this callback.
        // The ad is shown only when the SDK reports it ready.
        ATInterstitial interstitial = (ATInterstitial) controller.target;
        if (interstitial.isAdReady()) {
            interstitial.show(activity);
        }
    }

    @Override
    public final void onInterstitialAdLoadFail(AdError adError) {
        callback.onAdFailed(adError);
    }

    @Override
    public final void onInterstitialAdShow(ATAdInfo adInfo) {
        // The shown ad is reported to AdLogger before the callback is told.
        AdLogger.reportAdLog(activity, adInfo, 0, null, null);
        callback.onAdRewarded(adInfo);
    }

    @Override
    public final void onInterstitialAdClose(ATAdInfo adInfo) {
    }

    @Override
    public final void onInterstitialAdVideoError(AdError adError) {
        callback.onAdFailed(adError);
    }

    @Override
    public final void onNativeAdLoaded() {
        // The loaded ad is kept in the static holder, so it stays reachable after this method
        // returns.
        NativeAdHolder.nativeAd = NativeAdHolder.nativeLoader.getNativeAd();
        NativeAdHolder.nativeAd.setNativeEventListener(new DeviceConfigHelper(activity, callback));
        NativeAdHolder.nativeAd.renderAdContainer(NativeAdHolder.nativeAdView);
        // The container is revealed only after rendering, so it does not appear empty.
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onNativeAdLoadFail(AdError adError) {
        callback.onAdFailed(adError);
    }
}
