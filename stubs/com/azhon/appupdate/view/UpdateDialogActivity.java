// Replacement for the app-update library's dialog: the new version's description and size, and an
// update button that starts the download; a forced upgrade offers no way out.
package com.azhon.appupdate.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.azhon.appupdate.service.DownloadService;

import update.UpdateConfig;
import updates.UpdateManagerProvider;

public class UpdateDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateConfig config = UpdateManagerProvider.manager.config;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(config.apkVersionName + "\n" + config.apkDescription + "\n" + config.apkSize);
        // Unlike the library's dialog, there is no close button or progress bar. A non-forced
        // upgrade is left by back or an outside touch.
        Button update = new Button(this);
        update.setText("立即升级");
        update.setOnClickListener(v -> {
            startService(new Intent(this, DownloadService.class));
            if (!config.forcedUpgrade) {
                finish();
            }
        });
        layout.addView(text);
        layout.addView(update);
        setContentView(layout);
        setFinishOnTouchOutside(!config.forcedUpgrade);
    }

    @Override
    public void onBackPressed() {
        if (!UpdateManagerProvider.manager.config.forcedUpgrade) {
            super.onBackPressed();
        }
    }
}
