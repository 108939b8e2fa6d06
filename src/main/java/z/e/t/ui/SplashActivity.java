/*
 * The launch screen, whose binding is a kind-1 SplashController built from the splash layout.
 * onCreate first registers the terms dialog's agree listener. It then starts the OAID step through
 * a DeviceConfigHelper built with the keyguard service. If OAID is supported, it is requested for
 * a new SplashController; otherwise that controller receives an empty OAID at once.
 */
package z.e.t.ui;

import android.app.KeyguardManager;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.datepicker.TermAgreeListener;
import com.xiaoguo.xfllq.R;

import app.device.utils.DeviceConfigHelper;
import app.device.utils.DeviceInfo;
import app.splash.SplashController;
import app.ui.TermServiceDialogFragment;
import oaid.OaidSupport;
import z.e.t.base.BaseActivity;

public class SplashActivity extends BaseActivity<SplashController> {
    public DeviceConfigHelper deviceConfigHelper;
    public DeviceInfo deviceInfo;

    @Override
    public final ViewBinding inflateBinding() {
        return new SplashController(1, getLayoutInflater().inflate(R.layout.activity_splash, null, false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is a static field, so the listener must be set before the dialog fires, and it
        // keeps a reference to this activity.
        TermServiceDialogFragment.listener = new TermAgreeListener(this);
        deviceConfigHelper = DeviceConfigHelper.getInstance(this);
        // 获取 OAID：设备不支持时以空 OAID 继续
        OaidSupport oaidSupport = new DeviceConfigHelper(this, getSystemService(KeyguardManager.class));
        // A second controller, separate from the binding's, built from this activity; it is the
        // one that receives the OAID.
        SplashController splashController = new SplashController(1, this);
        if (oaidSupport.isOaidSupported()) {
            oaidSupport.requestOaid(splashController);
        } else {
            splashController.onOaidReceived("");
        }
    }
}
