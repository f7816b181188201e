package com.teldelor.cbgc.ui.widget.webview;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * A JavaScript function that a page passed to a bridge method; index is its place in the injected
 * object's queue.
 */
public class JsCallback {
    private final WeakReference<WebView> webViewRef;
    private final String injectedName;
    private final int index;

    public JsCallback(WebView webView, String injectedName, int index) {
        this.webViewRef = new WeakReference<>(webView);
        this.injectedName = injectedName;
        this.index = index;
    }
}
