package app.ui.sheet;

import android.view.View;

import androidx.core.math.MathUtils;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;

/**
 * 底部表单拖拽回调适配器
 * 继承 ViewDragHelper.Callback，处理底部表单的拖拽行为
 *
 * 拖拽处理流程：
 * 1. tryCaptureView - 判断是否允许捕获该视图
 * 2. onViewDragStateChanged - 拖拽状态变化（开始拖拽）
 * 3. clampViewPositionVertical - 限制垂直方向的拖拽位置
 * 4. onViewPositionChanged - 通知 BottomSheetBehavior 位置变化
 * 5. onViewReleased - 处理拖拽释放，决定吸附到哪个状态
 */
public final class SheetDragCallback extends ViewDragHelper.Callback {
    public final BottomSheetBehavior behavior;

    public SheetDragCallback(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * 尝试捕获视图时调用
     * 判断是否允许拖拽指定的视图
     *
     * 拖拽条件：
     * 1. 目标视图是底部表单视图
     * 2. 当前状态不是 STATE_DRAGGING，且 behavior 的 T 标志未设置
     * 3. 如果处于展开状态且为当前活动指针，检查内容是否可以向上滚动
     *
     * @param view 被拖拽的视图
     * @param pointerId 指针ID
     * @return true表示允许拖拽，false表示禁止拖拽
     */
    @Override
    public boolean tryCaptureView(View view, int pointerId) {
        int state = this.behavior.F;
        if (state == 1 || this.behavior.T) {
            return false;
        }
        if (state == 3 && this.behavior.R == pointerId) {
            View result = null;
            Reference ref = this.behavior.O;
            if (ref != null) {
                result = (View) ref.get();
            }
            // When the referenced view can still scroll up, capture is refused so that view keeps
            // the gesture.
            if (result != null && result.canScrollVertically(-1)) {
                return false;
            }
        }
        Reference ref2 = this.behavior.N;
        // Only the view held by N is captured; a missing or cleared reference captures nothing.
        return ref2 != null && ref2.get() == view;
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // A drag start (ViewDragHelper STATE_DRAGGING is 1) is passed on only when the E flag is
        // set.
        if (state == 1 && this.behavior.E) {
            this.behavior.i(1);
        }
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // Every move passes the new top on, including moves made while settling.
        this.behavior.d(top);
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // top holds the target BottomSheetBehavior state (3 expanded, 4 collapsed, 5 hidden, 6
        // half-expanded); offset holds the matching top position.
        int top;
        int offset;
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        // Upward fling: expand, or stop at half-expanded when released below y and b is not set.
        if (yvel < 0.0f) {
            if (bottomSheetBehavior.b) {
                offset = bottomSheetBehavior.x;
                top = 3;
            } else {
                int top2 = releasedChild.getTop();
                int middleOffset = bottomSheetBehavior.y;
                if (top2 > middleOffset) {
                    offset = middleOffset;
                    top = 6;
                } else {
                    top = 3;
                    offset = bottomSheetBehavior.f();
                }
            }
        } else if (!bottomSheetBehavior.C || !bottomSheetBehavior.k(releasedChild, yvel)) {
            // No vertical speed, or a mostly sideways release: snap to whichever target is nearest
            // the current top.
            if (yvel == 0.0f || Math.abs(xvel) > Math.abs(yvel)) {
                int top3 = releasedChild.getTop();
                if (bottomSheetBehavior.b) {
                    if (Math.abs(top3 - bottomSheetBehavior.x) < Math.abs(top3 - bottomSheetBehavior.A)) {
                        offset = bottomSheetBehavior.x;
                        top = 3;
                    } else {
                        top = 4;
                        offset = bottomSheetBehavior.A;
                    }
                } else {
                    int middleOffset = bottomSheetBehavior.y;
                    if (top3 < middleOffset) {
                        // Above y, the raw top is weighed against its distance to A: with top 100
                        // and A 900, 100 < 800 picks expanded.
                        if (top3 < Math.abs(top3 - bottomSheetBehavior.A)) {
                            offset = bottomSheetBehavior.f();
                            top = 3;
                        } else {
                            top = 6;
                            offset = bottomSheetBehavior.y;
                        }
                    } else if (Math.abs(top3 - middleOffset) < Math.abs(top3 - bottomSheetBehavior.A)) {
                        offset = bottomSheetBehavior.y;
                        top = 6;
                    } else {
                        top = 4;
                        offset = bottomSheetBehavior.A;
                    }
                }
            } else {
                // Downward fling without hiding: collapse, or stop at half-expanded when that is
                // closer.
                if (bottomSheetBehavior.b) {
                    offset = bottomSheetBehavior.A;
                    top = 4;
                } else {
                    int top4 = releasedChild.getTop();
                    if (Math.abs(top4 - bottomSheetBehavior.y) < Math.abs(top4 - bottomSheetBehavior.A)) {
                        offset = bottomSheetBehavior.y;
                        top = 6;
                    } else {
                        offset = bottomSheetBehavior.A;
                        top = 4;
                    }
                }
            }
        } else {
            // Reached only when C is set and k returns true for this release.
            int top5 = releasedChild.getTop();
            float f = (float) 500;
            // A mostly vertical downward speed above 500 hides the sheet wherever it is.
            if (Math.abs(xvel) < Math.abs(yvel) && yvel > f) {
                offset = bottomSheetBehavior.M;
                top = 5;
            } else if (top5 <= (bottomSheetBehavior.M + bottomSheetBehavior.f()) / 2) {
                // Released at or above the midpoint of M and f(), so the sheet stays open; M 1000
                // and f() 200 split at 600.
                if (bottomSheetBehavior.b) {
                    offset = bottomSheetBehavior.x;
                    top = 3;
                } else if (Math.abs(releasedChild.getTop() - bottomSheetBehavior.f()) < Math.abs(releasedChild.getTop() - bottomSheetBehavior.y)) {
                    offset = bottomSheetBehavior.f();
                    top = 3;
                } else {
                    offset = bottomSheetBehavior.y;
                    top = 6;
                }
            } else {
                offset = bottomSheetBehavior.M;
                top = 5;
            }
        }
        // One call applies the chosen state and offset for every branch, so each branch must set
        // both.
        bottomSheetBehavior.l(releasedChild, top, offset, true);
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Returning the current left locks horizontal movement.
        return child.getLeft();
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // Vertical drag runs from f() down to M when C is set, otherwise down to A.
        int clamped = MathUtils.clamp(top, this.behavior.f(), behavior.C ? behavior.M : behavior.A);
        return clamped;
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        // Keep this range in step with the clamp limit above, or drags and settles will disagree
        // on the bottom bound.
        if (this.behavior.C) {
            return this.behavior.M;
        } else {
            return this.behavior.A;
        }
    }
}
