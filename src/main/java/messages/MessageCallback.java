package messages;

import android.os.Handler;
import android.os.Message;

import app.splash.SplashController;

/** The no-argument controller's Handler callback: any message releases its lock. */
public final class MessageCallback implements Handler.Callback {
    public final SplashController controller;

    public MessageCallback(SplashController controller) {
        this.controller = controller;
    }

    @Override
    public boolean handleMessage(Message msg) {
        this.controller.releaseLock();
        return true;
    }
}
