/*
 * View binding for the home screen. It holds the root layout, the search field, the "me" entry and
 * the title, and the caller looks each one up by id at inflation.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * 浏览器首页 Binding：搜索框、“我的”入口和计数点击的标题
 */
public final class MainBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText searchInput;
    public final TextView meView;
    /**
     * The title view. MainActivity gives it a click listener of kind 1.
     */
    public final TextView logoView;

    public MainBinding(LinearLayout root, EditText searchInput, TextView meView, TextView logoView) {
        this.root = root;
        this.searchInput = searchInput;
        this.meView = meView;
        this.logoView = logoView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
