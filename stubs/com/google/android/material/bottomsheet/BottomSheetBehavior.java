// Replacement for the material library's BottomSheetBehavior: only the members the app's sheet helpers use.
package com.google.android.material.bottomsheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;

import app.ui.sheet.SheetSettleRunnable;

/** Offsets are the sheet's top in its parent for each state. */
public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;

    public int state = STATE_COLLAPSED;
    /** Drag helper that moves the sheet. */
    public ViewDragHelper viewDragHelper;
    /** The sheet, and the scrolling child inside it. */
    public WeakReference<V> viewRef;
    public WeakReference<View> nestedScrollingChildRef;
    public int activePointerId = ViewDragHelper.INVALID_POINTER;
    /** A touch is on the scrolling child: the sheet is not captured. */
    public boolean ignoreEvents;
    public boolean draggable = true;
    public boolean hideable;
    /** Expanded at fitToContentsOffset, no half-expanded stop. */
    public boolean fitToContents = true;
    /** Offsets: expanded when fitting contents, half-expanded, collapsed, hidden (parent height). */
    public int fitToContentsOffset;
    public int halfExpandedOffset;
    public int collapsedOffset;
    public int parentHeight;
    /** Window insets: top, bottom, bottom system gesture. */
    public int insetTop;
    public int insetBottom;
    public int gestureInsetBottom;
    /** Bottom, left and right system window insets go into the sheet's padding. */
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    /** Visible height when collapsed, not counting insets. */
    public int peekHeight;
    /** Last slide reported by dispatchOnSlide: 1 expanded, 0 collapsed, -1 hidden. */
    public float slideOffset;

    private SheetSettleRunnable settleRunnable;

    /** Expanded offset: fitToContentsOffset when fitting contents, else just below the top inset. */
    public int getExpandedOffset() {
        return this.fitToContents ? this.fitToContentsOffset : this.insetTop;
    }

    public void setStateInternal(int state) {
        this.state = state;
    }

    /** Moves the sheet to the state's offset (or only records it before there is a sheet). */
    public void setState(int state) {
        V view = this.viewRef == null ? null : this.viewRef.get();
        if (view == null) {
            setStateInternal(state);
        } else {
            settleToState(view, state);
        }
    }

    public void settleToState(View view, int state) {
        int top;
        switch (state) {
            case STATE_EXPANDED:
                top = getExpandedOffset();
                break;
            case STATE_COLLAPSED:
                top = this.collapsedOffset;
                break;
            case STATE_HIDDEN:
                top = this.parentHeight;
                break;
            case STATE_HALF_EXPANDED:
                top = this.halfExpandedOffset;
                break;
            default:
                throw new IllegalArgumentException("Illegal state argument: " + state);
        }
        startSettling(view, state, top, false);
    }

    /**
     * Slides the view toward top through viewDragHelper (settleFromDragHelper: the view was just released
     * by it) and lets a SheetSettleRunnable finish to state; without a slide, sets it at once.
     */
    public void startSettling(View view, int state, int top, boolean settleFromDragHelper) {
        boolean settling = this.viewDragHelper != null && (settleFromDragHelper
                ? this.viewDragHelper.settleCapturedViewAt(view.getLeft(), top)
                : this.viewDragHelper.smoothSlideViewTo(view, view.getLeft(), top));
        if (!settling) {
            ViewCompat.offsetTopAndBottom(view, top - view.getTop());
            setStateInternal(state);
            return;
        }
        setStateInternal(STATE_SETTLING);
        SheetSettleRunnable runnable = this.settleRunnable;
        if (runnable != null && runnable.scheduled && runnable.sheet == view) {
            runnable.targetState = state;
        } else {
            runnable = this.settleRunnable = new SheetSettleRunnable(this, view, state);
            runnable.scheduled = true;
            ViewCompat.postOnAnimation(view, runnable);
        }
    }

    /**
     * Whether a downward release should hide: carried on for a tenth of a second at yvel, the
     * sheet would end more than half a peek below the collapsed offset.
     */
    public boolean shouldHide(View view, float yvel) {
        int top = view.getTop();
        return top >= this.collapsedOffset && top + yvel * 0.1f - this.collapsedOffset > this.peekHeight / 2f;
    }

    /** Reports the slide for the sheet's top into slideOffset. */
    public void dispatchOnSlide(int top) {
        this.slideOffset = top > this.collapsedOffset
                ? (float) (this.collapsedOffset - top) / (this.parentHeight - this.collapsedOffset)
                : (float) (this.collapsedOffset - top) / (this.collapsedOffset - getExpandedOffset());
    }

    /**
     * Collapsed offset from the stored insets: the peek rises above the larger of the gesture
     * inset and the bottom inset put into padding. A collapsed sheet follows.
     */
    public void updatePeekHeight() {
        int bottomInset = Math.max(this.gestureInsetBottom, this.paddingBottomSystemWindowInsets ? this.insetBottom : 0);
        this.collapsedOffset = Math.max(getExpandedOffset(), this.parentHeight - this.peekHeight - bottomInset);
        V view = this.viewRef == null ? null : this.viewRef.get();
        if (this.state == STATE_COLLAPSED && view != null) {
            settleToState(view, STATE_COLLAPSED);
        }
    }
}
