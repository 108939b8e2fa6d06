package task;

import android.app.AlertDialog;
import android.content.Context;

import com.xiaoguo.xfllq.R;

import app.device.utils.DeviceConfigVo;
import app.ui.BindCodeContext;
import app.ui.ConfigHolder;
import app.ui.WelfareAdContext;

/**
 * Kind 7 shows a DeviceConfigVo's popupTip on the splash, 8 a tip on the welfare page, 9 the bind
 * reply's message through the dialog fragment.
 */
public final class ConfigPopupTask implements Runnable {
    public final int kind;
    public final Object holder;
    public final Object text;

    public ConfigPopupTask(int kind, Object holder, Object text) {
        this.kind = kind;
        this.holder = holder;
        this.text = text;
    }

    @Override
    public final void run() {
        if (kind != 7 && kind != 8) {
            ((BindCodeContext) holder).fragment.showMessage((String) text);
            return;
        }
        Context context = kind == 7 ? (Context) ((ConfigHolder) holder).config.target : ((WelfareAdContext) holder).activity;
        String message = kind == 7 ? ((DeviceConfigVo) text).popupTip : (String) text;
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.confirm, null).show();
    }
}
