/*
 * A decorator over NewsWebView that overrides only loadData, so article HTML is loaded with the
 * server base host as its base URL.
 */
package com.android.locallife.widget.webview;

import android.support.annotation.Nullable;

import com.android.locallife.utils.ServerAddressConstants;

/**
 * 文章正文：把 HTML 内容装进 NewsWebView，相对地址按服务器地址解析
 */
public class NewsWebViewDecorator extends WebViewDecorator {

    public NewsWebViewDecorator(NewsWebView webView) {
        super(webView);
    }

    @Override
    public void loadData(String source, @Nullable String mimeType, @Nullable String encoding) {
        // The final null leaves the history URL unset.
        webView.loadDataWithBaseURL(ServerAddressConstants.BASE_HOST, source, mimeType, encoding, null);
    }
}
