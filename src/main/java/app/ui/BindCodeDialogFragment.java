/*
 * The invite-code dialog inflates its layout into an InputBinding. setupData loads the saved
 * device config and a fresh DeviceInfo, then runs a UI runnable. setupListeners routes the close
 * icon and the submit button to one click-listener class, told apart by kind 0 and kind 1.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.xiaoguo.xfllq.R;

import app.device.utils.DeviceConfigHelper;
import app.device.utils.DeviceConfigVo;
import app.device.utils.DeviceInfo;
import app.ui.base.BaseBindingDialogFragment;
import app.ui.binding.InputBinding;

/**
 * 邀请码绑定对话框：保存的设备配置与设备信息，关闭按钮与提交按钮
 */
public class BindCodeDialogFragment extends BaseBindingDialogFragment<InputBinding> {
    /**
     * Null when no device config has been saved.
     */
    public DeviceConfigVo bindState;
    public DeviceInfo deviceInfo;

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.dialog_bind_code, null, false);
        // The constructor arguments go in this order: root, submit button, close image, code
        // input.
        return new InputBinding((LinearLayout) view, (Button) view.findViewById(R.id.submit),
                (ImageView) view.findViewById(R.id.close), (EditText) view.findViewById(R.id.input_code));
    }

    @Override
    public final void setupData() {
        DeviceConfigHelper configHelper = DeviceConfigHelper.getInstance(requireContext());
        bindState = configHelper.loadDeviceConfig();
        deviceInfo = new DeviceInfo(requireContext());
        // The runnable is called directly rather than posted, so it runs after bindState and
        // deviceInfo are both loaded.
        new BindCodeUiRunnable(this, 0).run();
    }

    @Override
    public final void setupListeners() {
        ((InputBinding) binding).imageView.setOnClickListener(new BindCodeClickListener(this, 0));
        ((InputBinding) binding).submitButton.setOnClickListener(new BindCodeClickListener(this, 1));
    }

    /**
     * Shows a message with a single confirm button that only dismisses the dialog. ConfigPopupTask
     * kind 9 uses it for the bind reply.
     */
    public final void showMessage(String message) {
        new AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(R.string.confirm, null).show();
    }
}
