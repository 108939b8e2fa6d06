/*
 * UpdateInfo is a plain record of an available APK: its name, download URL, version name and code,
 * description and size.
 */
package app.device.utils;

public abstract class AppUpdateUtil {
    public static class UpdateInfo {
        public String apkName;
        public String apkUrl;
        public String apkVersionName;
        public Integer apkVersionCode;
        public String apkDescription;
        public String apkSize;
    }
}
