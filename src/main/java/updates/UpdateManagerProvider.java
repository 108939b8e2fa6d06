package updates;

import android.app.Application;

import update.UpdateConfig;

/**
 * The process-wide update manager: obtain hands it the newest config; the download service and the
 * update dialog read it from {@link #manager}.
 */
public final class UpdateManagerProvider {
    public static UpdateManagerProvider manager;

    public UpdateConfig config;

    public static UpdateManagerProvider obtain(UpdateConfig config) {
        if (manager == null) {
            manager = new UpdateManagerProvider();
        }
        manager.config = config;
        return manager;
    }

    public int getVersionCode() {
        return config.apkVersionCode;
    }

    public Application getContext() {
        return config.application;
    }

    public String getApkName() {
        return config.apkName;
    }

    public String getApkUrl() {
        return config.apkUrl;
    }

    public int getSmallIcon() {
        return config.smallIcon;
    }

    public String getApkDescription() {
        return config.apkDescription;
    }
}
