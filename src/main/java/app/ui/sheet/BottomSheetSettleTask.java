/*
 * Defers one call to settleToState with a fixed sheet view and target state, so it can be posted
 * to a handler or view queue and run later.
 */
package app.ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * 底部抽屉任务
 * 将视图与目标状态交给 BottomSheetBehavior 处理
 */
public final class BottomSheetSettleTask implements Runnable {
    public final BottomSheetBehavior behavior;
    public final View sheet;
    public final int targetState;

    public BottomSheetSettleTask(BottomSheetBehavior behavior, View sheet, int targetState) {
        this.behavior = behavior;
        this.sheet = sheet;
        this.targetState = targetState;
    }

    @Override
    public final void run() {
        this.behavior.settleToState(this.sheet, this.targetState);
    }
}
