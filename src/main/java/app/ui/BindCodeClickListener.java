/*
 * Handles the two buttons of BindCodeDialogFragment: index 0 closes the dialog, and any other
 * index submits the typed code. A non-empty code is first stored on the fragment's DeviceInfo. If
 * bindState.isPopup is set, BindCodeUiRunnable(1) shows the user details instead of sending
 * anything. Otherwise the code and oaid are encrypted and posted to the bindCode endpoint, and
 * SplashController(14) receives the reply together with a BindCodeContext.
 */
package app.ui;

import android.view.View;

import com.google.gson.Gson;
import com.kwad.sdk.utils.by;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.RequestBody;

import app.splash.SplashController;
import app.ui.binding.InputBinding;
import crypto.CryptoUtil;
import app.device.utils.AdLogger;
import app.device.utils.DeviceInfo;

public final class BindCodeClickListener implements View.OnClickListener {
    public final int index;
    public final BindCodeDialogFragment fragment;

    public BindCodeClickListener(BindCodeDialogFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                fragment.dismiss();
                return;
            default:
                String code = ((InputBinding) fragment.binding).inputField.getText().toString();
                // An empty field shows a prompt and sends nothing. The text is not trimmed, so
                // input made only of spaces counts as a code.
                if (code.isEmpty()) {
                    fragment.showMessage("请输入邀请码");
                } else {
                    // Stored before either branch, so the request body reads the new code back
                    // from deviceInfo.
                    fragment.deviceInfo.authCode = code;
                    if (fragment.bindState.isPopup) {
                        by.runOnUiThread(new BindCodeUiRunnable(fragment, 1));
                    }
                    if (!fragment.bindState.isPopup) {
                        DeviceInfo deviceInfo = fragment.deviceInfo;
                        BindCodeContext bindCodeContext = new BindCodeContext(fragment, code);
                        HashMap params = new HashMap();
                        params.put("code", deviceInfo.authCode);
                        params.put("oaid", deviceInfo.oaid);
                        // The whole JSON of code and oaid is encrypted. Only the ciphertext is
                        // sent, wrapped as the encryptData field.
                        String encryptData = CryptoUtil.encrypt(new Gson().toJson(params));
                        HashMap body = new HashMap();
                        body.put("encryptData", encryptData);
                        // enqueue sends the request asynchronously, so the click returns at once
                        // and the reply arrives on an OkHttp thread.
                        AdLogger.httpClient.newCall(new Request.Builder().url("https://ads.backend.example/bzMember/bindCode").post(RequestBody.create(new Gson().toJson(body), AdLogger.JSON_MEDIA_TYPE)).build()).enqueue(new SplashController(14, bindCodeContext));
                    }
                }
                return;
        }
    }
}
