package app.ui;

import android.webkit.WebViewClient;

/**
 * With a WebViewClient set, links open inside the WebView rather than in another browser.
 */
public final class PlainWebViewClient extends WebViewClient {
}
