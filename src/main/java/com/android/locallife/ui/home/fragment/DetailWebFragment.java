/*
 * Shows an article's web page in a WebView and adds a native bottom bar for commenting, sharing
 * and favoriting. initView wires the views and configures the WebView, then initData loads the
 * article URL from the fragment arguments and posts a read-count event. Pages can call the
 * SproutBridgeJs object to hide the loading view, start a reply, show a coin award, store a reward
 * time, or read device details and the login cookie. Native code calls back into the page through
 * H5BridgeJs using javascript: URLs. repComment sets the reply fields; commitComment sends them
 * and then clears them.
 */
package com.android.locallife.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.android.core.connection.base.BaseEntity;
import com.android.locallife.LifeCircleApplication;
import com.android.locallife.R;
import com.android.locallife.base.BaseFragment;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.HomeRepository;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.eventbus.EventBusHelper;
import com.android.locallife.eventbus.event.HomeCommentChangeEvent;
import com.android.locallife.eventbus.event.HomeReadCountChangeEvent;
import com.android.locallife.manager.ConfigManager;
import com.android.locallife.manager.UserManager;
import com.android.locallife.ui.detail.DetailActivity;
import com.android.locallife.utils.CommonUtils;
import com.android.locallife.utils.LogUtil;
import com.android.locallife.utils.MACUtil;
import com.android.locallife.utils.ShareHelper;
import com.android.locallife.widget.AwardCoinDialog;
import com.android.locallife.widget.LoadingFailureView;
import com.android.locallife.widget.LoadingView;
import com.android.locallife.widget.TitleView;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import okhttp3.Cookie;

/**
 * Receives clicks from the bottom bar and the comment input row, and retry requests from the
 * loading view's failure state.
 */
public class DetailWebFragment extends BaseFragment implements View.OnClickListener, LoadingFailureView.OnRetryListener {
    private TitleView titleView;
    private LoadingView loadingView;

    private LinearLayout video_bottom_menu;
    private TextView video_comment;
    private TextView video_comment_count;
    private TextView video_share;
    private CheckBox video_save;

    private LinearLayout video_bottom_menu_send;
    /**
     * Article shown by this screen, read from the arguments in initData. isEntityPage compares
     * every page host against its url, so it stays null, and all bridge data calls return empty,
     * until initData has run.
     */
    private HomeEntity.HomeItemEntity entity;
    private WebView mWebView;

    private EditText video_bottom_comment;
    private TextView video_bottom_comment_send;

    /**
     * Reply target set by JsBridge.repComment on the bridge thread and cleared by commitComment
     * after use. It is null when the comment is about the article itself.
     */
    public String curr_rowkey;
    public String curr_sessionid;
    public String curr_replyid;
    public String curr_username;

    /**
     * Written by the WebViewClient on the UI thread and read by bridge methods, which WebView runs
     * on its own background thread. volatile makes the latest page start visible to those reads.
     */
    private volatile String currentPageUrl;

    /**
     * Stores the entity under the "entity" key, which initData reads back. The entity must
     * therefore be Serializable.
     */
    public static DetailWebFragment newInstance(HomeEntity.HomeItemEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);

        DetailWebFragment fragment = new DetailWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        titleView = (TitleView) view.findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        loadingView.setOnRetryListener(this);

        video_bottom_menu = (LinearLayout) view.findViewById(R.id.video_bottom_menu);
        video_comment = (TextView) view.findViewById(R.id.video_comment);
        video_comment.setOnClickListener(this);
        video_comment_count = (TextView) view.findViewById(R.id.video_comment_count);
        video_comment_count.setOnClickListener(this);
        video_share = (TextView) view.findViewById(R.id.video_share);
        video_share.setOnClickListener(this);
        video_save = (CheckBox) view.findViewById(R.id.video_save);
        // setChecked fires this listener too. So when addFavorite resets the box to unchecked,
        // cancelFavorite is also called.
        video_save.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addFavorite();
                } else {
                    cancelFavorite();
                }
            }
        });

        video_bottom_menu_send = (LinearLayout) view.findViewById(R.id.video_bottom_menu_send);
        video_bottom_comment = (EditText) view.findViewById(R.id.video_bottom_comment);
        video_bottom_comment_send = (TextView) view.findViewById(R.id.video_bottom_comment_send);
        video_bottom_comment_send.setOnClickListener(this);


        // initWebview must run here, before initData calls loadUrl, so the client, bridge and
        // settings apply to the first page.
        mWebView = (WebView) view.findViewById(R.id.webview);
        initWebview(mWebView);
    }

    /**
     * Enables JavaScript and DOM storage, which the bridge pages need. Installs a client that
     * keeps same-host links inside the view and sends other links to an external app. Registers
     * the bridge and maps the back key to page history.
     */
    public void initWebview(final WebView mWebView) {
        // 支持js方法
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 站外网页交给浏览器打开，不在带 SproutBridgeJs 的页面里加载
                if (!isEntityPage(url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                view.loadUrl(url);// 设置在当前选项卡中打开新打开的链接
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the URL as soon as a load begins. If a redirect lands on another host,
                // device() and token() return "" for that page.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e("==============",request.getUrl().toString());
                // Only a failure of the page itself shows the failure view. A failed image or
                // script inside the page is only logged.
                if (request.isForMainFrame()) {
                    loadingView.showLoadingFailure();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Older platform versions report errors through this overload. Each one is treated
                // as a page failure.
                Log.e("==============",failingUrl);
                loadingView.showLoadingFailure();
            }
        });
        // The bridge is attached to every page the view loads. Its data-returning methods check
        // the host of currentPageUrl instead.
        mWebView.addJavascriptInterface(new JsBridge(), "SproutBridgeJs");
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles back on ACTION_UP only, so one press moves back one page. It returns
                // false when there is no history, so the activity handles back and closes.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {// 表示按返回键
                    if (mWebView.canGoBack()) {
                        mWebView.goBack(); // 后退
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Loads the article and shows its stored comment count.
        entity = (HomeEntity.HomeItemEntity) getArguments().getSerializable("entity");
        if (entity != null) {
            mWebView.loadUrl(entity.url);
            video_comment_count.setText(String.valueOf(entity.commentcnt));
        }
        // Notifies listeners that this article, identified by its rowkey, has been opened.
        EventBusHelper.sendEvent(new HomeReadCountChangeEvent(entity.rowkey));
    }

    /**
     * Returns early if the URL or cookie is empty. Before Lollipop, CookieSyncManager must be
     * created before getInstance can be used. All existing cookies are removed first, so
     * afterwards the WebView holds only the given cookie for that URL.
     */
    public static void syncCookie(Context context, String url, String cookie) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cookie)) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Clears every WebView cookie. onDestroy calls it when the screen closes.
     */
    public void removeCookie() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(getContext());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    @Override
    public void onClick(View v) {
        // The comment button swaps the action bar for the input row. Sending requires non-empty
        // text and a login cookie; otherwise the user gets a toast or is sent to the login route.
        if (v.getId() == R.id.video_comment) {
            video_bottom_menu.setVisibility(View.GONE);
            video_bottom_menu_send.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.video_comment_count) {

        } else if (v.getId() == R.id.video_share) {
            share();
        } else if (v.getId() == R.id.video_bottom_comment_send) {
            String content = video_bottom_comment.getText().toString();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                return;
            }
            Cookie loginCookie = UserManager.getInstance().getLoginCookie(getActivity());
            if (loginCookie != null) {
                // Restores the action bar before sending. The cookie's value alone is passed on as
                // the token.
                video_bottom_menu_send.setVisibility(View.GONE);
                video_bottom_menu.setVisibility(View.VISIBLE);
                commitComment(content, loginCookie.value());
            } else {
                ARouter.getInstance().build("/mine/login").navigation();
            }
        }
    }

    /**
     * Bridge calls arrive off the UI thread, so the view changes are posted to it. Nothing happens
     * unless repComment supplied a non-empty replyid. The input is cleared and its hint shows the
     * name being replied to.
     */
    public void showRepCommitView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(curr_replyid)) {
                    video_bottom_menu.setVisibility(View.GONE);
                    video_bottom_menu_send.setVisibility(View.VISIBLE);
                    video_bottom_comment.setText("");
                    video_bottom_comment.setHint("回复：" + curr_username);
                }
            }
        });
    }

    /**
     * Methods callable from page JavaScript as SproutBridgeJs.*. WebView calls them on a
     * background thread, so UI work inside them goes through runOnUiThread.
     */
    public class JsBridge {
        public JsBridge() {
        }

        @android.webkit.JavascriptInterface
        public void hideLoading() {
            LogUtil.e("js call method hideLoading");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.dismissLoading();
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void repComment(String rowkey, String sessionid, String replyid, String username) {
            LogUtil.e("js call method repComment ,params: rowkey=" + rowkey + "&sessionid=" + sessionid + "&replyid=" + replyid + "&username=" + username);
            curr_rowkey = rowkey;
            curr_sessionid = sessionid;
            curr_replyid = replyid;
            curr_username = username;
            showRepCommitView();
        }

        @android.webkit.JavascriptInterface
        public void toast(String title, final String coins) {
            LogUtil.e("js call method toast");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    if (getActivity() != null) {
                        dialog = AwardCoinDialog.showAwardCoinToast(getActivity(), coins);
                    }
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void reward_time(int reward_time) {
            LogUtil.e("js call method reward_time params:" + reward_time);
            ConfigManager.getInstance().setRewardRemainTime(reward_time);
        }

        @JavascriptInterface
        public String device() {
            LogUtil.e("js call method device ");
            if (!isEntityPage(currentPageUrl)) {
                return "";
            }
            try {
                JSONObject obj = new JSONObject();
                obj.put("os", CommonUtils.getOs());
                obj.put("screen_width", CommonUtils.getScreenWidth(LifeCircleApplication.getInstance()));
                obj.put("screen_height", CommonUtils.getScreenHeight(LifeCircleApplication.getInstance()));
                obj.put("os_version", CommonUtils.getOsVersion());
                obj.put("app_version", CommonUtils.getVersionName(LifeCircleApplication.getInstance()));
                obj.put("app_version_code", CommonUtils.getVersionCode(LifeCircleApplication.getInstance()));
                obj.put("channel", CommonUtils.getChannel(LifeCircleApplication.getInstance()));
                obj.put("brand", CommonUtils.getBrand());
                obj.put("model", CommonUtils.getModel());
                obj.put("imei", CommonUtils.getImei(LifeCircleApplication.getInstance()));
                obj.put("mac", MACUtil.getAdresseMAC(LifeCircleApplication.getInstance()));
                obj.put("longitude", "0");
                obj.put("latitude", "0");
                obj.put("network", CommonUtils.getNetworkType(LifeCircleApplication.getInstance()));
                obj.put("android_id", CommonUtils.getAndroidId(LifeCircleApplication.getInstance()));
                obj.put("packname", CommonUtils.getPackagename(LifeCircleApplication.getInstance()));
                return obj.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @JavascriptInterface
        public String token() {
            LogUtil.e("js call method token ");
            if (!isEntityPage(currentPageUrl)) {
                return "";
            }
            try {
                Cookie loginCookie = UserManager.getInstance().getLoginCookie(getActivity());
                if (loginCookie != null) {
                    return loginCookie.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Only logged-in users can favorite. On failure the checkbox is unchecked, so the UI matches
     * the server.
     */
    public void addFavorite() {
        if (UserManager.getInstance().isLogin()) {
            HomeRepository.getInstance().addFavorite(entity.rowkey, new ConnectionCallBack<BaseEntity>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(BaseEntity entity) {
                    Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onEnd() {
                }

                @Override
                public void onFailure(Throwable e, boolean isNetworkError) {
                    video_save.setChecked(false);
                }
            });
        } else {
            // Sends the user to login and unchecks the box, so it does not show a favorite that
            // was never saved.
            ARouter.getInstance().build("/mine/login").navigation();
            video_save.setChecked(false);
        }
    }

    /**
     * Failures are silent here: the box stays unchecked even if the server still holds the
     * favorite.
     */
    private void cancelFavorite() {
        MineRepository.createRepository().cancelFavorite(entity.rowkey, new ConnectionCallBack<BaseEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseEntity entity) {
                Toast.makeText(getActivity(), "收藏已取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onFailure(Throwable e, boolean isNetworkError) {

            }
        });
    }

    /**
     * Shares the article URL, adding share_code only when a login cookie exists. The first image,
     * if there is one, is the thumbnail, and the description is a single space. The host activity
     * must be a DetailActivity, because it is cast to one as the share callback.
     */
    public void share() {
        if (getActivity() == null) {
            return;
        }
        if (entity == null) {
            return;
        }
        Uri.Builder builder = Uri.parse(entity.url).buildUpon();
        if (UserManager.getInstance().getLoginCookie(getActivity()) != null) {
            builder.appendQueryParameter("share_code", UserManager.getInstance().getShareCode());
        }
        if (entity.images != null && entity.images.size() > 0) {
            UMWeb web = new UMWeb(builder.build().toString(), entity.title, " ", new UMImage(getActivity(), entity.images.get(0)));
            ShareHelper.share(getActivity(), web, (DetailActivity) getActivity());
        } else {
            UMWeb web = new UMWeb(builder.build().toString(), entity.title, " ", null);
            ShareHelper.share(getActivity(), web, (DetailActivity) getActivity());
        }
    }

    /**
     * Posted to the WebView so it runs on its thread after pending work. It runs only when the
     * view's current URL is on the article's host.
     */
    public void openComment(final String rowkey, final String token) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (!isEntityPage(mWebView.getUrl())) {
                    return;
                }
                mWebView.loadUrl("javascript:H5BridgeJs.commentDetail('" + rowkey + "','" + token + "')");
            }
        });
    }

    // Whether the given page is served from the same host as the article
    private boolean isEntityPage(String url) {
        // Reads the field once so the checks use one consistent value. A page on the article's
        // host matches with either http or https and any letter case. A javascript: or file: URL
        // fails the scheme check even on a matching host.
        HomeEntity.HomeItemEntity current = entity;
        if (current == null || TextUtils.isEmpty(current.url) || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        String scheme = page.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        String host = Uri.parse(current.url).getHost();
        return host != null && host.equalsIgnoreCase(page.getHost());
    }

    // Escapes text for use inside a single-quoted JavaScript string literal; null becomes empty
    private static String escapeJs(String s) {
        if (s == null) {
            return "";
        }
        // Backslashes are escaped first. Otherwise the backslashes added before quotes would be
        // doubled again. For example, it's becomes it\'s and a\b becomes a\\b.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Sends the comment through the page's saveComment with every argument escaped. The reply
     * fields are cleared after sending, so a later comment goes to the article. The count and the
     * event update at once, without waiting for the page; for example, a count of 3 shows 4
     * straight away.
     */
    public void commitComment(final String content, final String token) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (!isEntityPage(mWebView.getUrl())) {
                    return;
                }
                mWebView.loadUrl("javascript:H5BridgeJs.saveComment('" + escapeJs(curr_rowkey) + "' , '" + escapeJs(curr_sessionid) + "' , '" + escapeJs(curr_replyid) + "' , '" + escapeJs(curr_username) + "' , '" + escapeJs(content) + "' , '" + escapeJs(token) + "' )");
                // Cleared only after the javascript URL is built, because the posted runnable
                // reads these fields when it runs, not when it is posted.
                curr_rowkey = curr_sessionid = curr_replyid = curr_username = null;
            }
        });
        if (entity != null) {
            entity.commentcnt++;
            video_comment_count.setText(String.valueOf(entity.commentcnt));
        }
        Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();

        HomeCommentChangeEvent homeCommentChangeEvent = new HomeCommentChangeEvent();
        homeCommentChangeEvent.rowKey = entity.rowkey;
        EventBusHelper.sendEvent(homeCommentChangeEvent);
    }

    @Override
    public void onRetry() {
        // Reloads whatever page the WebView currently shows, which may be a linked page rather
        // than the article.
        mWebView.reload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeCookie();
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        mWebView.destroy();
    }

    /**
     * The award dialog most recently opened by the bridge's toast call. It is kept so it can be
     * dismissed before the next one or in onDestroy.
     */
    public AwardCoinDialog dialog;
}
