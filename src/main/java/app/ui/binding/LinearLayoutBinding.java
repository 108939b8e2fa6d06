/*
 * Holds a LinearLayout root, two inner panels and a title text view, and returns the root as the
 * binding's view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * 强类型 LinearLayout Binding
 */
public final class LinearLayoutBinding implements ViewBinding {

    public final LinearLayout root;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final TextView titleView;

    /**
     * Fields are set straight from the arguments with no checks.
     */
    public LinearLayoutBinding(
            LinearLayout root,
            LinearLayout leftPanel,
            LinearLayout rightPanel,
            TextView titleView) {

        this.root = root;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
