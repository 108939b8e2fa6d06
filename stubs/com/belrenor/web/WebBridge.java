// Stand-in for the ad SDK's WebBridge: runs a request's action, or a JavaScript call in a WebView.
package com.belrenor.web;

import android.webkit.WebView;

import com.belrenor.request.AdRequest;

public class WebBridge {
    public static void runRequestTask(WebBridge bridge, AdRequest request, String tag) {
        request.onTask(tag);
    }

    public static void runRequestCallback(WebBridge bridge, AdRequest request, String tag) {
        request.onCallback(tag);
    }

    public static void runRequestAction(WebBridge bridge, AdRequest request, String name, String value) {
        request.onAction(name, value);
    }

    /** Evaluates first(second) in the page. */
    public static void runWebViewAction(WebBridge bridge, WebView webView, String first, String second) {
        webView.evaluateJavascript(first + "(" + second + ")", null);
    }
}
