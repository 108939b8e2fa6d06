/*
 * Reports whether OAID is available and requests it for a SplashController.
 */
package oaid;

import app.splash.SplashController;

public interface OaidSupport {
    boolean isOaidSupported();

    void requestOaid(SplashController splash);
}
