/*
 * Hosts a WebView that shows the comment page for one video, chosen by the routed rowKey, plus a
 * native input bar that posts comments through the page's JavaScript. The page calls back through
 * the SproutBridgeJs object. Its repComment call stores a reply target in the curr_ fields.
 * commitComment passes that target to H5BridgeJs.saveComment together with the text and the login
 * cookie value, then clears it. After sending, a VideoCommentChangeEvent carrying rowKey tells
 * other screens that the count changed.
 */
package com.android.locallife.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.locallife.R;
import com.android.locallife.eventbus.EventBusHelper;
import com.android.locallife.eventbus.event.VideoCommentChangeEvent;
import com.android.locallife.manager.ConfigManager;
import com.android.locallife.manager.UserManager;
import com.android.locallife.utils.LogUtil;
import com.android.locallife.utils.ServerAddressConstants;
import com.android.locallife.widget.LoadingView;
import com.android.locallife.widget.TitleView;

import okhttp3.Cookie;

@Route(path = "/video/comment")
public class VideoCommentActivity extends Activity {

    private TitleView titleView;
    private WebView mWebView;
    private LoadingView loadingView;

    public TextView video_bottom_comment_send;
    public EditText video_bottom_comment;
    @Autowired
    public String rowKey;

    /**
     * Reply target set by the page through repComment; it is reset after each send, and escapeJs
     * turns the null fields into empty strings for a top-level comment.
     */
    public String curr_rowkey;
    public String curr_sessionid;
    public String curr_replyid;
    public String curr_username;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_comment);
        // Must run before loadUrl below, which appends rowKey; without it the URL would end in the
        // text null.
        ARouter.getInstance().inject(this);

        titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView = findViewById(R.id.webview);
        loadingView = findViewById(R.id.loading_view);
        // Stays visible until the page calls hideLoading through the bridge.
        loadingView.showLoading();
        video_bottom_comment = findViewById(R.id.video_bottom_comment);
        video_bottom_comment_send = findViewById(R.id.video_bottom_comment_send);
        video_bottom_comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = video_bottom_comment.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(VideoCommentActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    // A login cookie means the user is signed in, and its value is passed to the
                    // page as the token; otherwise the login route opens and the typed text is
                    // kept.
                    Cookie cookie = UserManager.getInstance().getLoginCookie(VideoCommentActivity.this);
                    if (cookie != null) {
                        commitComment(content, cookie.value());
                    } else {
                        ARouter.getInstance().build("/mine/login").navigation();
                    }
                }
            }
        });
        initWebview(mWebView);
        mWebView.loadUrl(ServerAddressConstants.VIDEO_COMMENT_URL + rowKey);
    }

    /**
     * Turns on JavaScript, DOM storage, zoom and wide viewport, keeps links on the server host
     * inside the WebView, hands other hosts to an external viewer, and makes the back key walk the
     * WebView history first.
     */
    public void initWebview(WebView mWebView) {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 站外网页交给浏览器打开，不在带 SproutBridgeJs 的页面里加载
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(ServerAddressConstants.BASE_HOST).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.addJavascriptInterface(new JsBridge(), "SproutBridgeJs");
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Acting only on the key release makes one press go back one page; with no
                    // history, returning false leaves the key to the activity.
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();//返回上个页面
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Escapes a value for use inside a single-quoted JavaScript string literal; null becomes empty.
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return "";
        }
        // Backslashes are doubled first so the later escapes are not doubled again; for example
        // it's becomes it\'s and a line break becomes \n.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Runs saveComment on the WebView's thread, then at once clears the input, shows the success
     * toast and posts a VideoCommentChangeEvent for rowKey, without waiting for a result from the
     * page.
     */
    public void commitComment(final String content, final String token) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:H5BridgeJs.saveComment('" + escapeJs(curr_rowkey) + "' , '" + escapeJs(curr_sessionid) + "' , '" + escapeJs(curr_replyid) + "' , '" + escapeJs(curr_username) + "' , '" + escapeJs(content) + "' , '" + escapeJs(token) + "' )");
                // Clearing here makes the next comment top-level unless the page calls repComment
                // again.
                curr_rowkey = curr_sessionid = curr_replyid = curr_username = null;
            }
        });
        video_bottom_comment.setText("");
        Toast.makeText(VideoCommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
        VideoCommentChangeEvent event = new VideoCommentChangeEvent();
        event.rowKey = rowKey;
        EventBusHelper.sendEvent(event);
    }

    /**
     * Asks the page to reload itself on the WebView's thread and shows a toast.
     */
    public void reload() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:H5BridgeJs.reload()");
            }
        });
        Toast.makeText(VideoCommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Methods the page calls as SproutBridgeJs; they run on a WebView background thread, so UI
     * changes go through runOnUiThread.
     */
    public class JsBridge {


        @JavascriptInterface
        public void toast(String title, String duration) {
            LogUtil.e("js call method toast");
        }

        @JavascriptInterface
        public void hideLoading() {
            LogUtil.e("js call method hideLoading");
            VideoCommentActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.dismissLoading();
                }
            });

        }

        @JavascriptInterface
        public void reward_time(int time) {
            LogUtil.e("js call method reward_time params:" + time);
            ConfigManager.getInstance().setRewardRemainTime(time);
        }

        /**
         * Records which comment the user is replying to; the next commitComment call reads these
         * values.
         */
        @JavascriptInterface
        public void repComment(String rowkey, String sessionid, String replyid, String username) {
            LogUtil.e("js call method repComment ,params: rowkey=" + rowkey + "&sessionid=" + sessionid + "&replyid=" + replyid + "&username=" + username);
            curr_rowkey = rowkey;
            curr_sessionid = sessionid;
            curr_replyid = replyid;
            curr_username = username;
        }

    }

}
