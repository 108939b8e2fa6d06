/*
 * Sends one encrypted ad-event record per call to a logging endpoint, mixing the stored device
 * config, device identifiers, the app's own label and package, and the ad's show details. All
 * requests go through one shared OkHttp client, which WelfareActivity also uses. When the
 * xfllq.backend system property is set, that client points each request at another scheme, host
 * and port. The client IP is looked up once and then kept in a static field for later reports.
 */
package app.device.utils;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.anythink.core.api.ATAdInfo;
import com.google.gson.Gson;

import http.NoOpCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import crypto.CryptoUtil;

public abstract class AdLogger {
    public static final MediaType JSON_MEDIA_TYPE =
            MediaType.get("application/json; charset=utf-8");

    // OkHttp 客户端；系统属性 xfllq.backend 设定时，请求改发到该地址，路径不变
    public static final OkHttpClient httpClient = backendClient(System.getProperty("xfllq.backend"));
    /**
     * Stays null until the first reportAdLog call fills it, and is reused from then on, so a later
     * network change is not seen.
     */
    public static String clientIp = null;

    private static OkHttpClient backendClient(String base) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (base != null) {
            HttpUrl backend = HttpUrl.get(base);
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder()
                            .scheme(backend.scheme()).host(backend.host()).port(backend.port()).build())
                    .build()));
        }
        return builder.build();
    }

    /**
     * isCheck goes into the payload unchanged. Either date may be null. info and context must be
     * non-null, since both are used without checks.
     */
    public static void reportAdLog(
            Context context,
            ATAdInfo info,
            int isCheck,
            Date startTime,
            Date endTime
    ) {
        if (clientIp == null) {
            clientIp = NetworkUtil.getIpAddress(context);
        }

        DeviceConfigHelper configHelper = DeviceConfigHelper.getInstance(context);
        // The DeviceInfo is built from the helper's stored context, not from the context passed
        // in.
        DeviceInfo deviceInfo = new DeviceInfo((Context) configHelper.context);
        DeviceConfigVo configVo = configHelper.loadDeviceConfig();

        Map<String, Object> requestParams = new HashMap<>();
        // With no device config stored the log goes without authCode and ksAppid.
        requestParams.put("authCode", configVo != null ? configVo.authCode : null);
        requestParams.put("ksAppid", configVo != null ? configVo.ksAppid : null);
        requestParams.put("uuid", deviceInfo.uuid);
        requestParams.put("androidId", deviceInfo.androidId);
        requestParams.put("oaid", deviceInfo.oaid);
        requestParams.put("myUid", String.valueOf(Process.myUid()));
        // Joins the three build fields with dashes, giving a form such as "Xiaomi-Redmi-M2101".
        requestParams.put("sysName", Build.MANUFACTURER + "-" + Build.BRAND + "-" + Build.MODEL);
        requestParams.put("name", context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString());
        requestParams.put("wrap", context.getPackageName());
        requestParams.put("myIp", clientIp);

        requestParams.put("showId", info.getShowId());
        requestParams.put("channelId", info.getChannel());
        requestParams.put("adType", info.getFormat());
        requestParams.put("ecpm", info.getEcpm());
        requestParams.put("networkName", info.getNetworkName());
        requestParams.put("isCheck", isCheck);

        String startTimeStr = null;
        String endTimeStr = null;

        // Uses the default locale and time zone, so both times are formatted in device-local time.
        DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // A null date stays null here. Gson by default skips null map values, so the adStartTime
        // or adCloseTime key is left out of the JSON.
        if (startTime != null) {
            startTimeStr = timeFormat.format(startTime);
        }
        if (endTime != null) {
            endTimeStr = timeFormat.format(endTime);
        }

        requestParams.put("adStartTime", startTimeStr);
        requestParams.put("adCloseTime", endTimeStr);

        // The whole payload is serialized to JSON and encrypted. Only the ciphertext is sent,
        // wrapped as {"encryptData": ...}.
        String encryptData = CryptoUtil.encrypt(new Gson().toJson(requestParams));
        Map<String, String> params1 = new HashMap<>();
        params1.put("encryptData", encryptData);

        Request request = new Request.Builder()
                .url("https://service.example/xuanshangLog/sbuLog")
                .post(RequestBody.create(new Gson().toJson(params1), JSON_MEDIA_TYPE))
                .build();
        // Enqueued asynchronously with a callback that does nothing, so the method returns at once
        // and neither success nor failure is seen here.
        httpClient.newCall(request).enqueue(new NoOpCallback());
    }

}
