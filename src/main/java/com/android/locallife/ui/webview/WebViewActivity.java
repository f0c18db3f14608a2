/*
 * Shows the page named by the "url" extra in a WebView with JavaScript on. A loading view is shown
 * just before loading starts and dismissed whenever a page finishes. Back presses walk the
 * WebView's history before leaving the screen. Subclasses such as ActivitiesDetailActivity reuse
 * all of this under other routes.
 */
package com.android.locallife.ui.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.locallife.R;
import com.android.locallife.base.BaseActivity;
import com.android.locallife.utils.RouterMapping;
import com.android.locallife.widget.LoadingView;
import com.android.locallife.widget.TitleView;

/**
 * 网页：打开 extra "url"
 */
@Route(path = RouterMapping.WEBVIEW_CUSTOM_PATH)
public class WebViewActivity extends BaseActivity {
    /**
     * Protected so subclasses can reach the WebView once onCreate has run.
     */
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final LoadingView loadingView = findViewById(R.id.loading_view);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl so the finish callback is in place for the first page;
        // having a client also keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingView.dismissLoading();
            }
        });
        loadingView.showLoading();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
