/*
 * Steers a bottom sheet's drag through ViewDragHelper: it decides whether a touch may grab the
 * sheet, holds the sheet at its left edge, clamps its top between the expanded offset and the
 * lowest allowed position, reports each move to the behavior, and on release picks a target state
 * and top offset from velocity and position. Every decision reads the shared BottomSheetBehavior's
 * fields at call time, and this class keeps no state of its own.
 */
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
     * 2. 当前状态不是 STATE_DRAGGING，且 behavior 的 ignoreEvents 未设置
     * 3. 如果处于展开状态且为当前活动指针，检查内容是否可以向上滚动
     *
     * @param view 被拖拽的视图
     * @param pointerId 指针ID
     * @return true表示允许拖拽，false表示禁止拖拽
     */
    @Override
    public boolean tryCaptureView(View view, int pointerId) {
        int state = this.behavior.state;
        // A sheet already being dragged, or one whose behavior ignores events, is never captured
        // again.
        if (state == BottomSheetBehavior.STATE_DRAGGING || this.behavior.ignoreEvents) {
            return false;
        }
        // When expanded, only the pointer the behavior recorded as active is checked against the
        // nested scrolling child; canScrollVertically(-1) is true while that child can still
        // scroll up, so the gesture stays with the content instead of the sheet.
        if (state == BottomSheetBehavior.STATE_EXPANDED && this.behavior.activePointerId == pointerId) {
            View result = null;
            Reference ref = this.behavior.nestedScrollingChildRef;
            if (ref != null) {
                result = (View) ref.get();
            }
            // A missing or cleared reference counts as no scrollable child, so capture goes on to
            // the view check.
            if (result != null && result.canScrollVertically(-1)) {
                return false;
            }
        }
        Reference ref2 = this.behavior.viewRef;
        // Only the view held by viewRef is captured; a missing or cleared reference captures nothing.
        return ref2 != null && ref2.get() == view;
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // A drag start is passed on only when the sheet is draggable.
        if (state == ViewDragHelper.STATE_DRAGGING && this.behavior.draggable) {
            // Only the drag start is forwarded; settling and idle reports from the helper change
            // nothing here.
            this.behavior.setStateInternal(BottomSheetBehavior.STATE_DRAGGING);
        }
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // Forwards only the new top; left and the deltas are ignored because the sheet moves only
        // vertically.
        this.behavior.dispatchOnSlide(top);
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // offset holds the top position that matches targetState.
        int targetState;
        int offset;
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        // Upward fling: expand, or stop at half-expanded when released below halfExpandedOffset
        // without fitToContents.
        if (yvel < 0.0f) {
            if (bottomSheetBehavior.fitToContents) {
                offset = bottomSheetBehavior.fitToContentsOffset;
                targetState = BottomSheetBehavior.STATE_EXPANDED;
            } else {
                int currentTop = releasedChild.getTop();
                int middleOffset = bottomSheetBehavior.halfExpandedOffset;
                // For example, with halfExpandedOffset 500 a release at top 600 stops half
                // expanded, while top 400 expands fully.
                if (currentTop > middleOffset) {
                    offset = middleOffset;
                    targetState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                } else {
                    targetState = BottomSheetBehavior.STATE_EXPANDED;
                    offset = bottomSheetBehavior.getExpandedOffset();
                }
            }
        } else if (!bottomSheetBehavior.hideable || !bottomSheetBehavior.shouldHide(releasedChild, yvel)) {
            // Reached by any release that is not upward when the sheet is not hideable or
            // shouldHide declines; here no vertical speed, or a mostly sideways gesture, settles
            // on the nearest allowed top by position alone.
            if (yvel == 0.0f || Math.abs(xvel) > Math.abs(yvel)) {
                int currentTop = releasedChild.getTop();
                if (bottomSheetBehavior.fitToContents) {
                    // With fitToContentsOffset 200, collapsedOffset 800 and top 450, 250 < 350
                    // picks expanded; a tie goes to collapsed since the test is strict.
                    if (Math.abs(currentTop - bottomSheetBehavior.fitToContentsOffset) < Math.abs(currentTop - bottomSheetBehavior.collapsedOffset)) {
                        offset = bottomSheetBehavior.fitToContentsOffset;
                        targetState = BottomSheetBehavior.STATE_EXPANDED;
                    } else {
                        targetState = BottomSheetBehavior.STATE_COLLAPSED;
                        offset = bottomSheetBehavior.collapsedOffset;
                    }
                } else {
                    int middleOffset = bottomSheetBehavior.halfExpandedOffset;
                    if (currentTop < middleOffset) {
                        // Above halfExpandedOffset, the raw top is weighed against its distance to
                        // collapsedOffset: with top 100 and collapsedOffset 900, 100 < 800 picks
                        // expanded.
                        if (currentTop < Math.abs(currentTop - bottomSheetBehavior.collapsedOffset)) {
                            offset = bottomSheetBehavior.getExpandedOffset();
                            targetState = BottomSheetBehavior.STATE_EXPANDED;
                        } else {
                            targetState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                            offset = bottomSheetBehavior.halfExpandedOffset;
                        }
                    } else if (Math.abs(currentTop - middleOffset) < Math.abs(currentTop - bottomSheetBehavior.collapsedOffset)) {
                        // Below halfExpandedOffset: with half 500, collapsed 900 and top 650, 150
                        // < 250 chose half expanded.
                        offset = bottomSheetBehavior.halfExpandedOffset;
                        targetState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                    } else {
                        targetState = BottomSheetBehavior.STATE_COLLAPSED;
                        offset = bottomSheetBehavior.collapsedOffset;
                    }
                }
            } else {
                // A mostly downward fling collapses under fitToContents; otherwise it still stops
                // at whichever of half-expanded or collapsed is nearer.
                if (bottomSheetBehavior.fitToContents) {
                    offset = bottomSheetBehavior.collapsedOffset;
                    targetState = BottomSheetBehavior.STATE_COLLAPSED;
                } else {
                    int currentTop = releasedChild.getTop();
                    // With half 500, collapsed 900 and top 800, 300 is not below 100, so the sheet
                    // collapses.
                    if (Math.abs(currentTop - bottomSheetBehavior.halfExpandedOffset) < Math.abs(currentTop - bottomSheetBehavior.collapsedOffset)) {
                        offset = bottomSheetBehavior.halfExpandedOffset;
                        targetState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                    } else {
                        offset = bottomSheetBehavior.collapsedOffset;
                        targetState = BottomSheetBehavior.STATE_COLLAPSED;
                    }
                }
            }
        } else {
            // Reached only when hideable is set and shouldHide returns true for this release.
            int currentTop = releasedChild.getTop();
            // A mostly vertical downward fling faster than 500 hides the sheet whatever its
            // position; for example xvel 100 and yvel 800.
            if (Math.abs(xvel) < Math.abs(yvel) && yvel > 500) {
                offset = bottomSheetBehavior.parentHeight;
                targetState = BottomSheetBehavior.STATE_HIDDEN;
            } else if (currentTop <= (bottomSheetBehavior.parentHeight + bottomSheetBehavior.getExpandedOffset()) / 2) {
                // Released at or above the midpoint of parentHeight and the expanded offset, so the
                // sheet stays open; 1000 and 200 split at 600.
                if (bottomSheetBehavior.fitToContents) {
                    offset = bottomSheetBehavior.fitToContentsOffset;
                    targetState = BottomSheetBehavior.STATE_EXPANDED;
                } else if (Math.abs(releasedChild.getTop() - bottomSheetBehavior.getExpandedOffset()) < Math.abs(releasedChild.getTop() - bottomSheetBehavior.halfExpandedOffset)) {
                    offset = bottomSheetBehavior.getExpandedOffset();
                    targetState = BottomSheetBehavior.STATE_EXPANDED;
                } else {
                    offset = bottomSheetBehavior.halfExpandedOffset;
                    targetState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                }
            } else {
                // Released below the midpoint, so the sheet is sent down to parentHeight and
                // hidden.
                offset = bottomSheetBehavior.parentHeight;
                targetState = BottomSheetBehavior.STATE_HIDDEN;
            }
        }
        // Every branch assigns both targetState and offset before this single settle call.
        bottomSheetBehavior.startSettling(releasedChild, targetState, offset, true);
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Returning the current left keeps the sheet from moving sideways.
        return child.getLeft();
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // Vertical drag runs from the expanded offset down to parentHeight when hideable is set,
        // otherwise down to collapsedOffset.
        return MathUtils.clamp(top, this.behavior.getExpandedOffset(), behavior.hideable ? behavior.parentHeight : behavior.collapsedOffset);
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        // Uses the same lower limit as clampViewPositionVertical: parentHeight when hideable,
        // otherwise collapsedOffset.
        if (this.behavior.hideable) {
            return this.behavior.parentHeight;
        } else {
            return this.behavior.collapsedOffset;
        }
    }
}
