/*
 * Drives the drag helper's settle animation one frame at a time by reposting itself on the view
 * until settling ends.
 */
package swipe;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class DismissRunnable implements Runnable {
    public final View view;
    public final SwipeDismissBehavior behavior;
    public final boolean dismissed;

    public DismissRunnable(SwipeDismissBehavior behavior, View view, boolean dismissed) {
        this.behavior = behavior;
        this.view = view;
        this.dismissed = dismissed;
    }

    @Override
    public final void run() {
        ViewDragHelper viewDragHelper = this.behavior.viewDragHelper;
        // continueSettling(true) returns true while the view is still moving; a null helper or a
        // finished settle stops the reposting.
        if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
            ViewCompat.postOnAnimation(this.view, this);
        } else if (dismissed) {
            behavior.getClass();
        }
    }
}
