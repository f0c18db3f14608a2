/*
 * Base for wrappers that hold a WebView; each subclass decides how loadData puts source text into
 * it.
 */
package com.android.locallife.widget.webview;

import android.webkit.WebView;

import androidx.annotation.Nullable;

public abstract class WebViewDecorator {

    public WebView webView;

    public WebViewDecorator(WebView webView) {
        this.webView = webView;
    }

    public abstract void loadData(String source, @Nullable String mimeType, @Nullable String encoding);

}
