// Replacement for the app-update library's download service: downloads the manager's apk and stops.
package com.azhon.appupdate.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.device.utils.AdLogger;
import okhttp3.Request;
import okhttp3.Response;
import update.UpdateConfig;
import updates.UpdateManagerProvider;

public class DownloadService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UpdateConfig config = UpdateManagerProvider.manager.config;
        // Unlike the library's service, this downloads on a bare thread with no progress
        // notification and no install step afterwards.
        new Thread(() -> {
            File apk = new File(config.downloadPath, config.apkName);
            try (Response response = AdLogger.httpClient.newCall(new Request.Builder().url(config.apkUrl).build()).execute()) {
                apk.getParentFile().mkdirs();
                Files.copy(response.body().byteStream(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                Log.e("AppUpdate.DownloadService", "download failed", e);
            }
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
