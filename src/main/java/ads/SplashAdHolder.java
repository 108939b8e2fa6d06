/*
 * Mutable holder for one splash ad and the place where it shows; its SplashController is built
 * during field initialisation with a reference back to this holder.
 */
package ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.anythink.splashad.api.ATSplashAd;

import app.splash.SplashController;
import app.ui.AdLoadCallback;

public final class SplashAdHolder {
    public ATSplashAd splashAd;
    public FrameLayout container;
    public AdLoadCallback callback;
    public Activity activity;
    public final SplashController adHolder = new SplashController(9, this);
}
