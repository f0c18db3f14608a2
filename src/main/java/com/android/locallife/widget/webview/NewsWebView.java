/*
 * A WebView that turns on JavaScript, DOM storage, file access and wide-viewport layout, exposes a
 * script bridge named mWebViewImageListener to pages, and forwards every scroll change to one
 * optional listener. Every constructor ends by calling init, so these settings apply whether the
 * view is built in code or from a layout.
 */
package com.android.locallife.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class NewsWebView extends WebView{

  private ScrollInterface mScrollInterface;

    public NewsWebView(Context context) {
        this(context,null);
    }

    public NewsWebView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NewsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NewsWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
    public NewsWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void init(){
        // The bridge is added only on API 17 and up, where page scripts can reach only the methods
        // marked @JavascriptInterface.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            addJavascriptInterface(new JsBrideHelper(),"mWebViewImageListener");
        }

        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setBuiltInZoomControls(true);
        // 开启DOM storage API功能
        getSettings().setDomStorageEnabled(true);
        getSettings().setSupportZoom(false);
        // Wide viewport plus overview mode lays the page out at its own width, then zooms out to
        // fit the screen.
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional and stays null until setOnScrollListener is called.
        if(null != mScrollInterface){
            mScrollInterface.onSChanged(l,t,oldl,oldt);
        }
    }

    class JsBrideHelper{
        @JavascriptInterface
        public void showImagePreview(String urls){
            if(null!= urls && !TextUtils.isEmpty(urls)){

            }
        }
    }

    /**
     * Only one listener is kept: a new call replaces the old one, and passing null stops the
     * callbacks.
     */
    public void setOnScrollListener(ScrollInterface scrollInterface){
        mScrollInterface = scrollInterface;
    }

    public interface ScrollInterface{
        void onSChanged(int l, int t, int oldl, int oldt);
    }
}
