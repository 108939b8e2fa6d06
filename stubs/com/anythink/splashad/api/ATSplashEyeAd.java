// Stand-in for the ad SDK's ATSplashEyeAd: the small ad left after a splash.
package com.anythink.splashad.api;

public interface ATSplashEyeAd {
    void destroy();
}
