/*
 * A test screen for ads. It shows the stored city and IP, the local IP and the device UUID. Seven
 * buttons are wired to WelfareClickListener with codes 0 to 6. Static helpers take the activity
 * and an ad type 0 to 4 (reward, interstitial, splash, native, banner) and update that type's
 * three text views: a title with eCPM, a description and a status line. checkAdEligibility posts
 * an encrypted request whose reply AdLoadCallback handles. startTimer runs WelfareTickRunnable on
 * the main looper, and updateTimeDisplay renders elapsedSeconds as mm:ss. onDestroy stops the
 * timer, resets it and closes any open dialog.
 */
package z.e.t.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.google.gson.Gson;
import com.xiaoguo.xfllq.R;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.RequestBody;

import app.ui.WelfareTickRunnable;
import app.ui.WelfareClickListener;
import app.ui.AdLoadCallback;
import app.ui.WelfareAdContext;

import app.device.utils.DeviceConfigVo;
import app.device.utils.DeviceInfo;
import app.device.utils.AdLogger;
import app.device.utils.DeviceConfigHelper;
import app.device.utils.NetworkUtil;

import crypto.CryptoUtil;

public class WelfareActivity extends AppCompatActivity {
    // 激励计时器相关变量
    public TextView timeView;
    /**
     * Sent as "time" by checkAdEligibility and shown by updateTimeDisplay. onDestroy sets it back
     * to 0.
     */
    public int elapsedSeconds = 0; // 累计观看时长（秒）
    public boolean timerStarted = false; // 计时器是否已启动
    public Handler handler;
    public WelfareTickRunnable timerTask;
    public DeviceInfo deviceInfo;
    public FrameLayout adContainer;
    public DeviceConfigVo deviceConfig;
    /**
     * Dismissed and cleared in onDestroy if it is still showing.
     */
    public AlertDialog dialog;

    /**
     * The request always carries adType "reward", whatever the adType argument is. The int only
     * reaches WelfareAdContext, so the reply callback knows which ad type asked. It also sends the
     * current elapsedSeconds, converted to a Long.
     */
    public static void checkAdEligibility(WelfareActivity context, int adType) {
        final DeviceInfo info = context.deviceInfo;
        Long time = Long.valueOf(context.elapsedSeconds);
        WelfareAdContext callbackCtx = new WelfareAdContext(context, adType);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("androidId", info.androidId);
        requestParams.put("oaid", info.oaid);
        requestParams.put("authCode", info.authCode);
        requestParams.put("packageName", info.appPackageName);
        requestParams.put("adType", "reward");
        requestParams.put("time", time);
        String encryptData = CryptoUtil.encrypt(new Gson().toJson(requestParams));
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("encryptData", encryptData);
        Request request = new Request.Builder()
                .url("https://service.example/adDeviceInfo/getIsAd")
                .post(RequestBody.create(new Gson().toJson(params1), AdLogger.JSON_MEDIA_TYPE))
                .build();
        // Uses AdLogger's shared client, so the xfllq.backend redirect also applies here. The
        // reply goes to AdLoadCallback, built with code 5.
        AdLogger.httpClient.newCall(request).enqueue(new AdLoadCallback(callbackCtx, 5));
    }

    /**
     * adType must be 0 to 4. For any other value the label stays empty and getAdViewIds returns
     * zeros, so findViewById finds nothing and setText throws.
     */
    public static void showRewardResult(WelfareActivity context, int adType, ATAdInfo adInfo) {
        String typeMap = "";
        switch (adType) {
            case 0:
                typeMap = "激励";
                break;
            case 1:
                typeMap = "插屏";
                break;
            case 2:
                typeMap = "开屏";
                break;
            case 3:
                typeMap = "原生";
                break;
            case 4:
                typeMap = "横幅";
                break;
        }

        int[] ids = getAdViewIds(adType);
        int titleViewId = ids[0];
        int titleDescViewId = ids[1];
        int statusViewId = ids[2];

        // The cast drops the fraction, so an eCPM of 12.9 shows and adds as 12.
        final int showCpm = (int) adInfo.getEcpm();
        TextView titleView = context.findViewById(titleViewId);
        titleView.setTextColor(context.getResources().getColor(R.color.red));
        titleView.setText(typeMap + ": " + showCpm);
        TextView descView = context.findViewById(titleDescViewId);
        descView.setText("观看完整并点击，领取奖励。");
        TextView statusView = context.findViewById(statusViewId);
        statusView.setText("");

        TextView goldView = context.findViewById(R.id.text_jinbi);
        String  gold = goldView.getText().toString();
        // The gold label must hold an integer, or Integer.valueOf throws NumberFormatException.
        // For example, "30" with an eCPM of 12 becomes "42".
        String total = String.valueOf(Integer.valueOf(gold).intValue()+showCpm);
        goldView.setText(total);
    }

    /**
     * Each line is written only when it has content. The description shows "code: desc" when the
     * code is non-empty. The status shows "platformCode: platformMSG" when either platform field
     * is non-empty, so one side may print as "null".
     */
    public static void showAdError(WelfareActivity context, int adType, AdError adError) {
        int[] ids = getAdViewIds(adType);
        int titleDescViewId = ids[1];
        int statusViewId = ids[2];

        if (adError != null && adError.getCode() != null && !"".equals(adError.getCode())) {
            TextView descView = context.findViewById(titleDescViewId);
            descView.setTextColor(context.getResources().getColor(R.color.red));
            descView.setText(adError.getCode() + ": " + adError.getDesc());
        }

        if (adError != null && (
                (adError.getPlatformCode() != null && !"".equals(adError.getPlatformCode()))
                        || (adError.getPlatformMSG() != null && !"".equals(adError.getPlatformMSG())))
        ) {
            TextView statusView = context.findViewById(statusViewId);
            statusView.setTextColor(context.getResources().getColor(R.color.red));
            statusView.setText(adError.getPlatformCode() + ": " + adError.getPlatformMSG());
        }
    }

    /**
     * Returns at once if a timer is already running, so repeated calls never post a second tick
     * loop. The first tick is posted immediately rather than delayed.
     */
    public static void startTimer(WelfareActivity context) {
        if (context.timerStarted) return;

        context.timeView = context.findViewById(R.id.text_time);
        context.handler = new Handler(Looper.getMainLooper());
        context.timerTask = new WelfareTickRunnable(context, 0);

        context.handler.post(context.timerTask);
        context.timerStarted = true;
    }

    /**
     * Returns the title, description and status view ids for an ad type, in that order. Any type
     * outside 0 to 4 yields three zeros.
     */
    public static int[] getAdViewIds(int adType) {
        int titleViewId = 0;
        int titleDescViewId = 0;
        int statusViewId = 0;
        switch (adType) {
            case 0:
                titleViewId = R.id.text_jili_title;
                titleDescViewId = R.id.text_jili_tk;
                statusViewId = R.id.text_jili_sf;
                break;
            case 1:
                titleViewId = R.id.text_chaping_title;
                titleDescViewId = R.id.text_chaping_tk;
                statusViewId = R.id.text_chaping_sf;
                break;
            case 2:
                titleViewId = R.id.text_kaiping_title;
                titleDescViewId = R.id.text_kaiping_tk;
                statusViewId = R.id.text_kaiping_sf;
                break;
            case 3:
                titleViewId = R.id.text_yuansheng_title;
                titleDescViewId = R.id.text_yuansheng_tk;
                statusViewId = R.id.text_yuansheng_sf;
                break;
            case 4:
                titleViewId = R.id.text_hengfu_title;
                titleDescViewId = R.id.text_hengfu_tk;
                statusViewId = R.id.text_hengfu_sf;
                break;
        }

        return new int[]{ titleViewId, titleDescViewId, statusViewId };
    }

    /**
     * 更新时间TextView显示，格式化为 "mm:ss" 形式
     */
    public final void updateTimeDisplay() {
        // timeView is set only by startTimer, so before the timer starts this does nothing.
        if (timeView == null) return;

        // For example, 125 seconds gives "02:05". From 100 minutes on, the minutes field widens,
        // so 6000 seconds shows "100:00".
        int displayMinutes = elapsedSeconds / 60;
        int displaySeconds = elapsedSeconds % 60;
        String timeText = String.format("%02d:%02d", displayMinutes, displaySeconds);
        timeView.setText(timeText);
    }

    @SuppressLint("CutPasteId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare);
        adContainer = findViewById(R.id.native_ad_container);


        // 让活动保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setStatusBarColor(Color.BLACK);

        DeviceConfigHelper configHelper = DeviceConfigHelper.getInstance(this);
        // deviceConfig is used just below without a null check, so this screen needs a stored
        // config.
        deviceConfig = configHelper.loadDeviceConfig();
        deviceInfo = new DeviceInfo((Context) configHelper.context);

        ((TextView) findViewById(R.id.text_city)).setText(deviceConfig.city);
        ((TextView) findViewById(R.id.text_net_ip)).setText(deviceConfig.ip);
        ((TextView) findViewById(R.id.text_my_ip)).setText(NetworkUtil.getIpAddress(getApplicationContext()));
        ((TextView) findViewById(R.id.text_uuid)).setText("UUID：" + deviceInfo.uuid);
        ((TextView) findViewById(R.id.text_version)).setText("Version: 1");
        // These click codes are a separate numbering from adType: reward is 1 here but 0 in
        // getAdViewIds. The mapping lives in WelfareClickListener.
        findViewById(R.id.btn_clear).setOnClickListener(new WelfareClickListener(this, 0));
        findViewById(R.id.btn_jili).setOnClickListener(new WelfareClickListener(this, 1));
        findViewById(R.id.btn_chaping).setOnClickListener(new WelfareClickListener(this, 2));
        findViewById(R.id.btn_kaiping).setOnClickListener(new WelfareClickListener(this, 3));
        findViewById(R.id.btn_yuansheng).setOnClickListener(new WelfareClickListener(this, 4));
        findViewById(R.id.nativeClose).setOnClickListener(new WelfareClickListener(this, 5));
        findViewById(R.id.btn_hengfu).setOnClickListener(new WelfareClickListener(this, 6));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Removes pending ticks before resetting state, so no tick can run after the reset.
        if (handler != null && timerTask != null) {
            handler.removeCallbacks(timerTask);
        }
        elapsedSeconds = 0;
        timerStarted = false;
        // Shows 00:00 if the timer had been started. Otherwise timeView is null and this does
        // nothing.
        updateTimeDisplay();

        // Dismissing here keeps a still-showing dialog from leaking the destroyed activity's
        // window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
