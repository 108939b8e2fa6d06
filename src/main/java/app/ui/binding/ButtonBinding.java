/*
 * Holds a LinearLayout root with a message text and confirm and cancel buttons, and hands the root
 * back as the binding's view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * 强类型 LinearLayout Binding
 */
public final class ButtonBinding implements ViewBinding {

    public final LinearLayout root;
    public final Button confirmButton;
    public final TextView messageView;
    public final Button cancelButton;

    /**
     * Stores the given views as passed; nothing is checked, so a null argument stays null in its
     * field.
     */
    public ButtonBinding(
            LinearLayout root,
            Button confirmButton,
            TextView messageView,
            Button cancelButton) {

        this.root = root;
        this.confirmButton = confirmButton;
        this.messageView = messageView;
        this.cancelButton = cancelButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
