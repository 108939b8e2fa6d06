/*
 * Holds a LinearLayout root with an input field, an image view and a submit button, returning the
 * root as the binding's view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * 强类型 LinearLayout Binding
 */
public final class InputBinding implements ViewBinding {

    /** 根布局 */
    public final LinearLayout root;

    public final Button submitButton;
    public final ImageView imageView;
    public final EditText inputField;

    /**
     * Each view is stored as passed with no checks, so a null argument surfaces only when that
     * field is used.
     */
    public InputBinding(
            LinearLayout root,
            Button submitButton,
            ImageView imageView,
            EditText inputField) {

        this.root = root;
        this.submitButton = submitButton;
        this.imageView = imageView;
        this.inputField = inputField;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
