/*
 * Runs one of four UI actions picked by kind, with target holding whatever that action needs. Kind
 * 1 chains into kind 0: it posts a new kind-0 task wrapping itself, so the activity finish happens
 * 200 ms later and reads the activity from this task's target.
 */
package app.ui.base;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import app.ui.ConfigHolder;
import app.ui.TermServiceDialogFragment;
import app.ui.WelfareAdContext;
import app.ui.WelfareTickRunnable;

import z.e.t.base.BaseActivity;
import z.e.t.ui.SplashActivity;
import z.e.t.ui.WelfareActivity;

/**
 * 按类型执行的任务：结束页面、延迟结束页面、显示服务条款对话框，或显示加载框并重置计时
 */
public final class ActionRunnable implements Runnable {
    public final int kind;          /* 0=finish, 1=delayed finish, 2=show terms dialog, other=show loading and reset timer */
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Here target is the kind-1 task, whose own target must be a BaseActivity for the
            // casts to succeed.
            case 0:
                ((BaseActivity) ((ActionRunnable) target).target).finish();
                break;
            case 1:
                // The no-argument Handler binds to the calling thread's Looper, so kind 1 must run
                // on a thread that has one.
                Handler handler = new Handler();
                ActionRunnable finishTask = new ActionRunnable(0, this);
                handler.postDelayed(finishTask, 200L);
                break;
            case 2:
                ConfigHolder holder = (ConfigHolder) target;
                // The dialog is shown only while the splash activity is neither finishing nor
                // destroyed; any exception from show is printed and swallowed.
                if (!((SplashActivity) holder.config.target).isFinishing() && !((SplashActivity) holder.config.target).isDestroyed()) {
                    FragmentManager fm = ((SplashActivity) holder.config.target).getSupportFragmentManager();
                    try {
                        TermServiceDialogFragment dialog = new TermServiceDialogFragment();
                        dialog.show(fm, "TermServiceDialogFragment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                WelfareActivity activity = ((WelfareAdContext) target).activity;
                // The loading dialog is built once, stored on the activity, and reused by later
                // runs.
                if (activity.dialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("正在加载...");
                    builder.setCancelable(false);
                    activity.dialog = builder.create();
                }
                // The delayed tick is posted only when the dialog was not already showing, so
                // repeated runs while it shows post no extra tick.
                if (!activity.dialog.isShowing()) {
                    activity.dialog.show();
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.postDelayed(new WelfareTickRunnable(activity, 1), 1500L);
                }
                // Cancels the pending timer task, if any, so it cannot run against the counters
                // reset below.
                Handler h = activity.handler;
                if (h != null) {
                    WelfareTickRunnable taskTick = activity.timerTask;
                    if (taskTick != null) {
                        h.removeCallbacks(taskTick);
                    }
                }
                activity.elapsedSeconds = 0;
                activity.timerStarted = false;
                activity.updateTimeDisplay();
                break;
        }
    }
}
