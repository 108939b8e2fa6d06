/*
 * Advances a bottom-sheet settle by one animation frame: while the drag helper still has motion,
 * it reposts itself for the next frame, and once motion ends or no helper exists it commits
 * targetState.
 */
package app.ui.sheet;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * 底部抽屉状态设置任务
 * 用于平滑过渡到指定状态的Runnable
 */
public final class SheetSettleRunnable implements Runnable {

    public final BottomSheetBehavior behavior;
    public final View sheet;
    /**
     * Not final, so the target can be changed while the runnable waits for its next frame.
     */
    public int targetState;

    public boolean scheduled;

    public SheetSettleRunnable(BottomSheetBehavior behavior, View sheet, int targetState) {
        this.behavior = behavior;
        this.sheet = sheet;
        this.targetState = targetState;
    }

    @Override
    public final void run() {
        ViewDragHelper dragHelper = behavior.viewDragHelper;
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            ViewCompat.postOnAnimation(sheet, this);
        } else {
            behavior.setStateInternal(targetState);
        }

        // The flag is cleared on every run, including one that has just reposted itself.
        scheduled = false;
    }
}
