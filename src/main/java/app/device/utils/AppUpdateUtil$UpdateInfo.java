package app.device.utils;

public class AppUpdateUtil$UpdateInfo {
    public String apkName;
    public String apkUrl;
    public String apkVersionName;
    public Integer apkVersionCode;
    public String apkDescription;
    public String apkSize;
}
