// Replacement for the material library's BottomSheetBehavior: only the one-letter members the app's sheet helpers use.
package com.google.android.material.bottomsheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;

import app.ui.sheet.SheetSettleRunnable;

/**
 * States: 1 dragging, 2 settling, 3 expanded, 4 collapsed, 5 hidden, 6 half-expanded. Offsets
 * are the sheet's top in its parent for each state.
 */
public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /** State. */
    public int F = 4;
    /** Drag helper that moves the sheet. */
    public ViewDragHelper G;
    /** The sheet, and the scrolling child inside it. */
    public WeakReference<V> N;
    public WeakReference<View> O;
    /** Active pointer id. */
    public int R = ViewDragHelper.INVALID_POINTER;
    /** A touch is on the scrolling child: the sheet is not captured. */
    public boolean T;
    /** Draggable. */
    public boolean E = true;
    /** Hideable. */
    public boolean C;
    /** Fit to contents: expanded at x, no half-expanded stop. */
    public boolean b = true;
    /** Offsets: expanded when fitting contents, half-expanded, collapsed, hidden (parent height). */
    public int x;
    public int y;
    public int A;
    public int M;
    /** Window insets: top, bottom, bottom system gesture. */
    public int r;
    public int q_3;
    public int k;
    /** Bottom, left and right system window insets go into the sheet's padding. */
    public boolean m;
    public boolean n;
    public boolean o;
    /** Visible height when collapsed, not counting insets. */
    public int peekHeight;
    /** Last slide reported by d: 1 expanded, 0 collapsed, -1 hidden. */
    public float slideOffset;

    private SheetSettleRunnable settleRunnable;

    /** Expanded offset: x when fitting contents, else just below the top inset. */
    public int f() {
        return this.b ? this.x : this.r;
    }

    /** Sets the state. */
    public void i(int state) {
        this.F = state;
    }

    /** Moves the sheet to the state's offset (or only records it before there is a sheet). */
    public void h(int state) {
        V view = this.N == null ? null : this.N.get();
        if (view == null) {
            i(state);
        } else {
            j(view, state);
        }
    }

    public void j(View view, int state) {
        int top;
        switch (state) {
            case 3:
                top = f();
                break;
            case 4:
                top = this.A;
                break;
            case 5:
                top = this.M;
                break;
            case 6:
                top = this.y;
                break;
            default:
                throw new IllegalArgumentException("Illegal state argument: " + state);
        }
        l(view, state, top, false);
    }

    /**
     * Slides the view toward top through G (settleFromDragHelper: the view was just released
     * by it) and lets a SheetSettleRunnable finish to state; without a slide, sets it at once.
     */
    public void l(View view, int state, int top, boolean settleFromDragHelper) {
        boolean settling = this.G != null && (settleFromDragHelper
                ? this.G.settleCapturedViewAt(view.getLeft(), top)
                : this.G.smoothSlideViewTo(view, view.getLeft(), top));
        if (!settling) {
            ViewCompat.offsetTopAndBottom(view, top - view.getTop());
            i(state);
            return;
        }
        i(2);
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
    public boolean k(View view, float yvel) {
        int top = view.getTop();
        return top >= this.A && top + yvel * 0.1f - this.A > this.peekHeight / 2f;
    }

    /** Reports the slide for the sheet's top into slideOffset. */
    public void d(int top) {
        this.slideOffset = top > this.A
                ? (float) (this.A - top) / (this.M - this.A)
                : (float) (this.A - top) / (this.A - f());
    }

    /**
     * Collapsed offset from the stored insets: the peek rises above the larger of the gesture
     * inset and the bottom inset put into padding. A collapsed sheet follows.
     */
    public void p() {
        int bottomInset = Math.max(this.k, this.m ? this.q_3 : 0);
        this.A = Math.max(f(), this.M - this.peekHeight - bottomInset);
        V view = this.N == null ? null : this.N.get();
        if (this.F == 4 && view != null) {
            j(view, 4);
        }
    }
}
