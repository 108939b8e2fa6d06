// Replacement for the material library's SwipeDismissBehavior: only the members the app's swipe helpers use.
package com.google.android.material.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;

public class SwipeDismissBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int SWIPE_DIRECTION_START_TO_END = 0;
    public static final int SWIPE_DIRECTION_END_TO_START = 1;
    public static final int SWIPE_DIRECTION_ANY = 2;

    /** Which way a swipe dismisses, as one of the constants above. */
    public int swipeDirection = SWIPE_DIRECTION_ANY;
    /** Drag helper that settles the swiped view. */
    public ViewDragHelper viewDragHelper;

    /** Any view may be swiped away; a subclass narrows this. */
    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
