/*
 * The home screen. BaseActivity sets the MainBinding built here as the content view. onCreate then
 * wires the search field's editor action and two click listeners: kind 0 for the "me" entry and
 * kind 1 for the title. It also starts an update check. The check posts the package name and long
 * version code as JSON, encrypted with CryptoUtil and wrapped in a second JSON object. A
 * SplashController callback receives the reply. Pressing back asks for confirmation instead of
 * leaving directly.
 */
package z.e.t.ui;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;
import com.xiaoguo.xfllq.R;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.RequestBody;

import app.device.utils.AdLogger;
import app.splash.SplashController;
import app.splash.SplashControllerKt;
import app.ui.ExitDialogClickListener;
import app.ui.MainActivityClickListener;
import app.ui.SearchEditorActionListener;
import app.ui.binding.MainBinding;
import crypto.CryptoUtil;
import z.e.t.base.BaseActivity;

public class MainActivity extends BaseActivity<MainBinding> {
    /** 搜索框、“我的”、标题的 id */
    public static final int[] ids = {R.id.search_input, R.id.me, R.id.logo};

    public long lastClickTime;
    public int clickCount;

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        return new MainBinding((LinearLayout) view, (EditText) view.findViewById(ids[0]),
                (TextView) view.findViewById(ids[1]), (TextView) view.findViewById(ids[2]));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call must come first. It inflates binding, and every binding field is null until it
        // returns.
        super.onCreate(savedInstanceState);
        binding.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        binding.meView.setOnClickListener(new MainActivityClickListener(0, this));
        binding.logoView.setOnClickListener(new MainActivityClickListener(1, this));
        checkUpdate();
    }

    /** 向后台查询最新版本，结果交给 SplashController 处理 */
    private void checkUpdate() {
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("packageName", getPackageName());
        try {
            // PackageInfoCompat gives the long version code on newer SDK levels and the int
            // versionCode on older ones.
            requestParams.put("versionCode", PackageInfoCompat.getLongVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0)));
        } catch (PackageManager.NameNotFoundException e) {
            // The app queries its own package here, so this failure is not handled. It is rethrown
            // unchecked and escapes onCreate.
            throw new IllegalStateException(e);
        }
        HashMap<String, String> params1 = new HashMap<>();
        // The JSON is built twice. The parameter map is serialised and encrypted, then the Base64
        // cipher text is sent as the only field of an outer object, shaped {"encryptData":"..."}.
        params1.put("encryptData", CryptoUtil.encrypt(new Gson().toJson(requestParams)));
        Request request = new Request.Builder()
                .url("https://service.example/appUpdate/getNewVersion")
                .post(RequestBody.create(new Gson().toJson(params1), AdLogger.JSON_MEDIA_TYPE))
                .build();
        // enqueue runs the call on OkHttp's dispatcher, so the SplashController callback receives
        // the reply on a background thread, not the main thread.
        AdLogger.httpClient.newCall(request).enqueue(new SplashController(SplashControllerKt.KIND_RESPONSE, this));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity leaves only through the dialog's
        // listeners: kind 0 on confirm and kind 1 on cancel.
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.confirm, new ExitDialogClickListener(0))
                .setNegativeButton(R.string.cancel, new ExitDialogClickListener(1))
                .show();
    }
}
