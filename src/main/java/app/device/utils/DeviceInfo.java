/*
 * Gathers identifiers for the current install when it is constructed. The UUID is read from the
 * config helper's preferences and is created on first use. The Android ID comes from system
 * settings. The OAID and authCode are read from saved data. The package name comes from the
 * context.
 */
package app.device.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备信息：uuid 首次生成后保存在 other_info 中，oaid 与 authCode 取自已保存的数据
 */
public class DeviceInfo {
    public String uuid;
    public String androidId;
    public String oaid;
    public String authCode;
    public String appPackageName;
    /**
     * The constructor does not set myIp or myUid, so both stay null after construction.
     */
    public String myIp;
    public String myUid;

    public DeviceInfo(Context context) {
        DeviceConfigHelper configHelper = DeviceConfigHelper.getInstance(context);
        SharedPreferences preferences = (SharedPreferences) configHelper.holder;
        uuid = preferences.getString("key_uuid", null);
        // A UUID is generated only when none is stored. Writing it back means later instances read
        // the same value. apply() updates the in-memory preferences at once and writes to disk in
        // the background.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("key_uuid", uuid).apply();
        }
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Defaults to an empty string rather than null when no OAID has been saved.
        oaid = preferences.getString("key_oaid", "");
        DeviceConfigVo config = configHelper.loadDeviceConfig();
        // authCode stays null when no device config has been saved.
        authCode = config != null ? config.authCode : null;
        appPackageName = context.getPackageName();
    }
}
