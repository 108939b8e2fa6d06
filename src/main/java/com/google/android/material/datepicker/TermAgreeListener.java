package com.google.android.material.datepicker;

import android.content.Intent;
import android.view.View;

import app.device.utils.DeviceConfigHelper;
import app.device.utils.DeviceConfigVo;
import app.splash.SplashController;
import z.e.t.ui.SplashActivity;
import z.e.t.ui.WelfareActivity;

/**
 * The terms dialog's agree action: initialises the ad SDK from the saved config (the channel is
 * the saved authCode), opens the welfare page and finishes the splash.
 */
public final class TermAgreeListener implements View.OnClickListener {
    public final SplashActivity activity;

    public TermAgreeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DeviceConfigVo config = DeviceConfigHelper.getInstance(activity).loadDeviceConfig();
        SplashController.initAdSdk(activity, config, config.authCode);
        activity.startActivity(new Intent(activity, WelfareActivity.class));
        activity.finish();
    }
}
