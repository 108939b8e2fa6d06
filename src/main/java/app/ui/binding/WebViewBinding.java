/*
 * Holds a CoordinatorLayout root, a FrameLayout container, a WebProgress bar and a WebView, and
 * returns the coordinator as the binding's view.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import me.jingbin.progress.WebProgress;

/**
 * WebViewBinding - 包含 WebView 与进度条的 ViewBinding 实现
 */
public final class WebViewBinding implements ViewBinding {

    public final CoordinatorLayout root;
    public final FrameLayout container;
    public final WebProgress progressBar;
    public final WebView webView;

    /**
     * The four views are stored as passed, unchecked, and never replaced since every field is
     * final.
     */
    public WebViewBinding(
            CoordinatorLayout root,
            FrameLayout container,
            WebProgress progressBar,
            WebView webView) {

        this.root = root;
        this.container = container;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
