// Stand-in for the ad SDK's ATSplashAdExtraInfo: what a closed splash leaves behind (no eye ad here).
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
    public ATSplashEyeAd getAtSplashEyeAd() {
        return null;
    }
}
