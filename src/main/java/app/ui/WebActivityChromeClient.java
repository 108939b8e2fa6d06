package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.ui.binding.WebViewBinding;
import z.e.t.ui.WebActivity;

/**
 * Routes WebView chrome events into WebActivity: fullscreen custom views, load progress and page
 * title.
 */
public final class WebActivityChromeClient extends WebChromeClient {
    public final WebActivity activity;

    public WebActivityChromeClient(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public final void onHideCustomView() {
        super.onHideCustomView();
        int i = WebActivity.DEFAULT_VALUE;
        WebActivity activity = this.activity;
        // Orientation 1 is portrait. Leaving the custom view flips to landscape (0) from portrait,
        // or to portrait (1) otherwise.
        if (activity.getResources().getConfiguration().orientation == 1) {
            activity.setRequestedOrientation(0);
        } else {
            activity.setRequestedOrientation(1);
        }
        ((WebViewBinding) activity.binding).container.setVisibility(8);
        ((WebViewBinding) activity.binding).container.removeAllViews();
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        int i2 = WebActivity.DEFAULT_VALUE;
        ((WebViewBinding) this.activity.binding).progressBar.setWebProgress(i);
    }

    @Override
    public final void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        WebActivity webActivity = this.activity;
        // A title given in pageTitle wins. The page's own title is used only when pageTitle is
        // null or empty.
        if (TextUtils.isEmpty(webActivity.pageTitle)) {
            webActivity.setTitle(str);
        }
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
        int i = WebActivity.DEFAULT_VALUE;
        WebActivity activity = this.activity;
        // Fullscreen content goes into `container`, made VISIBLE (0). onHideCustomView sets it
        // GONE (8) and removes the view.
        if (activity.getResources().getConfiguration().orientation == 1) {
            activity.setRequestedOrientation(0);
        } else {
            activity.setRequestedOrientation(1);
        }
        ((WebViewBinding) activity.binding).container.setVisibility(0);
        ((WebViewBinding) activity.binding).container.addView(view);
    }
}
