/*
 * Accessibility action that dismisses a view at once instead of by drag: if the behavior allows
 * it, the view is shifted one width sideways and made fully transparent.
 */
package swipe;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class DismissCommand implements AccessibilityViewCommand {
    public final SwipeDismissBehavior behavior;

    public DismissCommand(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        final int offset;

        boolean canSwipeDismissView = this.behavior.canSwipeDismissView(view);
        if (canSwipeDismissView) {
            boolean isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
            int swipeDirection = this.behavior.swipeDirection;
            // The offset is negative only for start-to-end in RTL or end-to-start in LTR, both of
            // which move left. For example, with width 300, start-to-end in LTR gives +300, in RTL
            // it gives -300, and any other direction gives +300.
            if ((swipeDirection != SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END || !isRtl)  &&
                    (swipeDirection != SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START || isRtl))
                offset = view.getWidth();
            else
                offset = -view.getWidth();
            ViewCompat.offsetLeftAndRight(view, offset);
            view.setAlpha(0.0f);
            return true;
        } else
            return false;
    }
}
