/*
 * Wraps one SplashController so it can be passed wherever a CryptoUtil is expected.
 */
package app.ui;

import app.splash.SplashController;
import crypto.CryptoUtil;

public final class ConfigHolder extends CryptoUtil {
    public final SplashController config;

    public ConfigHolder(SplashController splashController) {
        this.config = splashController;
    }
}
