/*
 * Abstract Toolbar that also declares CoordinatorLayout.AttachedBehavior, leaving getBehavior for
 * each concrete subclass to supply.
 */
package app.ui.widget;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class BaseToolbar extends Toolbar implements CoordinatorLayout.AttachedBehavior {
    public static final int DEFAULT_STATE = 0x0000;

    /**
     * 构造函数，禁止直接实例化
     */
    protected BaseToolbar(Context context) {
        super(context);
    }
}
