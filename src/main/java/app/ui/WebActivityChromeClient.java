/*
 * Connects a WebActivity's WebView to the screen. Page progress drives the progress bar, and the
 * page's own title is used only when the activity has no pageTitle. Fullscreen content is moved
 * into the binding's container while the orientation flips. Both show and hide flip from the
 * current orientation, so entering fullscreen in portrait goes to landscape and leaving it returns
 * to portrait.
 */
package app.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.ui.binding.WebViewBinding;
import z.e.t.ui.WebActivity;

public final class WebActivityChromeClient extends WebChromeClient {
    public final WebActivity activity;

    public WebActivityChromeClient(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public final void onHideCustomView() {
        super.onHideCustomView();
        // Leaving the custom view flips to landscape from portrait, or to portrait otherwise.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ((WebViewBinding) activity.binding).container.setVisibility(View.GONE);
        ((WebViewBinding) activity.binding).container.removeAllViews();
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        ((WebViewBinding) this.activity.binding).progressBar.setWebProgress(newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        // A set pageTitle wins. An empty or null one lets the page title show, and later titles
        // keep replacing it.
        if (TextUtils.isEmpty(activity.pageTitle)) {
            activity.setTitle(title);
        }
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
        // Fullscreen content goes into `container`, made visible. onHideCustomView hides it and
        // removes the view.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ((WebViewBinding) activity.binding).container.setVisibility(View.VISIBLE);
        ((WebViewBinding) activity.binding).container.addView(view);
    }
}
