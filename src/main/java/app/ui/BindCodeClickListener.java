package app.ui;

import android.view.View;

import com.google.gson.Gson;
import com.kwad.sdk.utils.by;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.splash.SplashController;
import app.ui.binding.InputBinding;
import crypto.CryptoUtil;
import app.device.utils.AdLogger;
import app.device.utils.DeviceInfo;

/**
 * Index 0 closes the dialog. Any other index submits the typed invitation code.
 */
public final class BindCodeClickListener implements View.OnClickListener {
    public final int index;
    public final BindCodeDialogFragment fragment;

    public BindCodeClickListener(BindCodeDialogFragment bindCodeDialogFragment, int i) {
        this.index = i;
        this.fragment = bindCodeDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        BindCodeDialogFragment bindCodeDialogFragment = this.fragment;
        switch (i) {
            case 0:
                bindCodeDialogFragment.dismiss();
                return;
            default:
                String obj = ((InputBinding) bindCodeDialogFragment.binding).inputField.getText().toString();
                // Empty input shows a prompt and stops. Input is not trimmed, so a lone space is
                // submitted.
                if (obj.isEmpty()) {
                    bindCodeDialogFragment.showMessage("请输入邀请码");
                } else {
                    // authCode is stored before branching, so later use of deviceInfo sees the new
                    // code.
                    bindCodeDialogFragment.deviceInfo.authCode = obj;
                    // In popup mode the device-info message is shown. Otherwise the code goes to
                    // the server.
                    if (bindCodeDialogFragment.bindState.isPopup) {
                        by.runOnUiThread(new BindCodeUiRunnable(bindCodeDialogFragment, 1));
                    }
                    if (!bindCodeDialogFragment.bindState.isPopup) {
                        DeviceInfo deviceInfo = bindCodeDialogFragment.deviceInfo;
                        BindCodeContext bindCodeContext = new BindCodeContext(bindCodeDialogFragment, obj);
                        MediaType mediaType = AdLogger.JSON_MEDIA_TYPE;
                        HashMap hashMap = new HashMap();
                        hashMap.put("code", deviceInfo.authCode);
                        hashMap.put("oaid", deviceInfo.oaid);
                        // The code and oaid are turned into JSON and encrypted, then sent wrapped
                        // as {"encryptData": ...}. The reply goes to a SplashController holding
                        // bindCodeContext.
                        String aesEncrypt = CryptoUtil.encrypt(new Gson().toJson(hashMap));
                        HashMap hashMap2 = new HashMap();
                        hashMap2.put("encryptData", aesEncrypt);
                        AdLogger.httpClient.newCall(new Request.Builder().url("https://ads.backend.example/bzMember/bindCode").post(RequestBody.create(new Gson().toJson(hashMap2), AdLogger.JSON_MEDIA_TYPE)).build()).enqueue(new SplashController(14, bindCodeContext));
                    }
                }
                return;
        }
    }
}
