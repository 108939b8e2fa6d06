/*
 * Displays a page or an HTML string in a WebView, by overriding BaseActivity's hooks. openUrl
 * launches it with only a url extra. loadPageContent reads the title, url and data extras.
 * inflateBinding builds the view binding by hand, and configureWebView sets up the WebView and its
 * clients. Orientation changes switch the window between fullscreen and forced non-fullscreen, and
 * onDestroy destroys the WebView before the base teardown.
 */
package z.e.t.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrenor.util.StatusBarUtil;
import com.xiaoguo.xfllq.R;

import me.jingbin.progress.WebProgress;

import app.ui.binding.WebViewBinding;

import app.ui.PlainWebViewClient;
import app.ui.WebActivityChromeClient;

import z.e.t.base.BaseActivity;

public class WebActivity extends BaseActivity<WebViewBinding> {

    public String pageTitle; // 页面标题

    /**
     * Puts only "url" in the intent. A page opened this way has no title extra, so the window
     * title is left alone.
     */
    public static void openUrl(Activity activity, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    public final void loadPageContent() {
        // The url takes priority over data when both are present. If neither is present, the
        // WebView stays blank.
        pageTitle = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(pageTitle)) {
            setTitle(pageTitle);
        }
        if (!TextUtils.isEmpty(url)) {
            binding.webView.loadUrl(url);
        } else {
            if (!TextUtils.isEmpty(data)) {
                // A null base URL means relative links and resources in the HTML have no origin to
                // resolve against.
                binding.webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
            }
        }
    }

    @Override
    public final ViewBinding inflateBinding() {
        // Inflates with no parent and without attaching, so the view is returned on its own as the
        // binding root.
        View view = getLayoutInflater().inflate(R.layout.activity_web, null, false);
        // id of the first required child that is missing, for the error message
        int missingId = R.id.full_container;
        // Each lookup runs only after the previous one succeeded, and missingId is moved forward
        // before each. For example, if progress is absent, the exception names R.id.progress.
        FrameLayout fullContainer = ViewBindings.findChildViewById(view, R.id.full_container);
        if (fullContainer != null) {
            missingId = R.id.progress;
            WebProgress progress = ViewBindings.findChildViewById(view, R.id.progress);
            if (progress != null) {
                missingId = R.id.web;
                WebView webView = ViewBindings.findChildViewById(view, R.id.web);
                if (webView != null) {
                    // The layout root must be a CoordinatorLayout, or this cast throws
                    // ClassCastException.
                    return new WebViewBinding((CoordinatorLayout) view, fullContainer, progress, webView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void configureWebView() {
        WebSettings settings = binding.webView.getSettings();
        // General file access stays on, while the two file-URL cross-origin switches below are
        // off. File pages can load, but their scripts cannot reach other origins.
        settings.setAllowFileAccess(true);
        /** 打开 JavaScript 支持 */
        settings.setJavaScriptEnabled(true);
        /** 支持通过 JavaScript 打开新窗口 */
        settings.setSupportMultipleWindows(true);
        /** false：允许加载网络资源图片；true：阻止加载网络资源图片 */
        settings.setBlockNetworkImage(false);
        /** 设置是否允许通过 file url 加载的 Javascript 可以访问其他的源，包括其他的文件和 http、https 等其他的源 */
        settings.setAllowUniversalAccessFromFileURLs(false);
        /** 设置是否允许通过 file url 加载的 Javascript 可以访问其他的源，包括其他的文件 */
        settings.setAllowFileAccessFromFileURLs(false);
        /** 开启 DOM storage 功能 */
        settings.setDomStorageEnabled(false);
        /** MIXED_CONTENT_ALWAYS_ALLOW：允许从任何来源加载内容 */
        /** MIXED_CONTENT_NEVER_ALLOW：不允许 https 加载 http 的内容 */
        /** MIXED_CONTENT_COMPATIBILITY_MODE：当涉及到混合式内容时，WebView 会尝试去兼容最新 Web 浏览器的风格 */
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Page loading goes through PlainWebViewClient, and Chrome events go to a client that
        // holds this activity.
        binding.webView.setWebViewClient(new PlainWebViewClient());
        binding.webView.setWebChromeClient(new WebActivityChromeClient(this));
        // The progress bar takes the theme color from StatusBarUtil, so it matches the current
        // theme.
        binding.progressBar.setColor(StatusBarUtil.getThemeColor(this));
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any other orientation value leaves the window flags as they were.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // 竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // 横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    public final void onDestroy() {
        // Destroys the WebView before the base teardown runs, while the binding is still
        // reachable.
        binding.webView.destroy();
        super.onDestroy();
    }
}
