/*
 * A mutable bag of fields with no logic. UpdateManagerProvider reads the version code,
 * application, APK name, URL, small icon and description from it.
 */
package update;

import android.app.Application;

import java.util.List;

/**
 * The settings of one update check, filled by SplashController from the backend's reply.
 */
public class UpdateConfig {
    public Application application;
    public String activityClassName;
    public String apkUrl;
    public String apkName;
    /**
     * This is a primitive int, so an unset value reads as 0. UpdateInfo's code, by contrast, is a
     * nullable Integer.
     */
    public int apkVersionCode;
    public String apkVersionName;
    public String downloadPath;
    public int smallIcon;
    public String apkDescription;
    public String apkSize;
    public String apkHash;
    public List<Object> listeners;
    public boolean showNotification;
    public boolean jumpInstallPage;
    public boolean showBackgroundToast;
    public int notifyId;
    public int dialogImage;
    public int dialogButtonColor;
    public int dialogButtonTextColor;
    public int dialogProgressBarColor;
    public boolean forcedUpgrade;
}
