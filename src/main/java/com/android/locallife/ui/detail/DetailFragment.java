/*
 * Displays one article identified by a rowKey. The presenter loads the article's HTML body and a
 * recommendation list, and the DetailContract.IView callbacks fill the WebView, title, source,
 * time and card list. Article HTML reaches the WebView through a NewsWebViewDecorator. When the
 * article carries an award token and a user is logged in, scrolling past 30% of the WebView's
 * height starts the inherited awardModule once; older platforms start it immediately. Tapping a
 * recommended card routes to a new detail screen for that card's rowkey, and the title bar's right
 * button asks the presenter to favorite the current rowKey.
 */
package com.android.locallife.ui.detail;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.locallife.R;
import com.android.locallife.data.entity.DetailEntity;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.manager.UserManager;
import com.android.locallife.ui.detail.award.fragment.BaseAwardFragment;
import com.android.locallife.ui.detail.contract.DetailContract;
import com.android.locallife.ui.detail.presenter.DetailPresenter;
import com.android.locallife.ui.home.adapter.CardAdapter;
import com.android.locallife.ui.home.adapter.interf.OnItemClickListener;
import com.android.locallife.utils.CommonUtils;
import com.android.locallife.widget.LoadingFailureView;
import com.android.locallife.widget.LoadingView;
import com.android.locallife.widget.TitleView;
import com.android.locallife.widget.webview.NewsWebView;
import com.android.locallife.widget.webview.NewsWebViewDecorator;
import com.android.locallife.widget.webview.WebViewDecorator;

public class DetailFragment extends BaseAwardFragment<DetailPresenter> implements DetailContract.IView,LoadingFailureView.OnRetryListener , OnItemClickListener {

    private String rowKey;
    private CardAdapter mAdapter;
    private NewsWebView mWebView;
    private WebViewDecorator mWebViewDecorator;
    private TitleView titleView;
    private LoadingView loadingView;
    private TextView mArticleTitle;
    private TextView mFromTv;
    private TextView mTimeTv;
    private NestedScrollView mScrollView;
    private RecyclerView mRecyclerView;
    /**
     * Set once the scroll threshold fires, so the scroll path starts the award module at most once
     * per fragment instance.
     */
    public boolean isRequestAwarded = false;

    /**
     * Packs rowKey into the arguments bundle, which initData reads back, so the key is restored
     * along with the fragment's arguments.
     */
    public static DetailFragment newInstance(String rowKey){
        Bundle bundle = new Bundle();
        bundle.putString("rowKey",rowKey);

        DetailFragment detailFragment = new DetailFragment();
        detailFragment.setArguments(bundle);

        return detailFragment;
    }

    @Override
    protected DetailPresenter createPresenter() {
        return new DetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mWebView = (NewsWebView) view.findViewById(R.id.webview);
        loadingView = view.findViewById(R.id.loading_view);
        loadingView.setOnRetryListener(this);

        titleView = view.findViewById(R.id.title_view);
        titleView.setTitleName(R.string.app_name);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null){
                    getActivity().finish();
                }
            }
        });
        titleView.setTitleRightName(R.string.favorite);
        titleView.setRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rowKey is assigned in initData, not in initView, so this reads the field at
                // click time.
                getPresenter().addFavorite(rowKey);
            }
        });

        mFromTv = (TextView)view.findViewById(R.id.tv_from);
        mTimeTv = (TextView)view.findViewById(R.id.tv_time);
        // Article HTML is loaded through this decorator in detailContentSucceed rather than
        // directly on mWebView.
        mWebViewDecorator = new NewsWebViewDecorator(mWebView);

        mArticleTitle = (TextView)view.findViewById(R.id.article_title);


        initWebView();

        mScrollView = view.findViewById(R.id.detail_scrollview);
        mRecyclerView = view.findViewById(R.id.detail_recyclerview);
        initRecyclerView();
    }

    @Override
    protected void initData() {
        // Content and recommendations are requested independently, and each reports back through
        // its own succeed or failed callback.
        rowKey = getArguments().getString("rowKey");
        getPresenter().loadDetailContent(rowKey);

        getPresenter().loadDetailRecommend(rowKey);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration( getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home_item_divider));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // Nested scrolling is off so the list moves with the enclosing NestedScrollView instead of
        // scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);

        mAdapter = new CardAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // Card taps arrive in onItemClick with the adapter position.
        mAdapter.setOnItemClickListener(this);
    }

    public void initWebView(){
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same WebView; returning true marks the URL as
                // handled so the system does not open it elsewhere.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e("==============",request.getUrl().toString());
            }

            @Override
            public void onReceivedError(WebView view, final int errorCode, final String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e("==============",failingUrl);
            }
        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_UP makes one back press step back exactly one page. The key is
                // consumed only while the WebView has history; otherwise false lets the activity
                // handle back.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void detailContentSucceed(DetailEntity entity) {
        // A null entity or detail leaves the views empty but still dismisses the loading
        // indicator.
        if (entity != null && entity.detail != null){
            mWebViewDecorator.loadData(entity.detail.contents,"text/html", "UTF-8");
            mArticleTitle.setText(entity.detail.title);
            // Award tracking is set up only for a non-empty token with a logged-in user.
            if (!TextUtils.isEmpty(entity.detail.awardToken) && UserManager.getInstance().isLogin()) {
                setWebViewScrollListener(entity.detail.awardToken);
            }
            mFromTv.setText(entity.detail.source);
            mTimeTv.setText(CommonUtils.getFriendlytime(entity.detail.publish_time));
        }
        loadingView.dismissLoading();
    }

    public void setWebViewScrollListener(final String awardToken) {
        // View.setOnScrollChangeListener exists only from API 23 (M), so older devices skip the
        // scroll condition.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (!isRequestAwarded) {
                        // For example, with a 3000px WebView, scrolling to 901px gives a ratio of
                        // about 0.3003, just over the threshold, and the module starts once.
                        float height = mWebView.getHeight();
                        float scrollheight = mScrollView.getScrollY();
                        float ratio = scrollheight / height;
                        Log.e("========", "height:" + height + "scrollheight:" + scrollheight + "ratio:" + ratio);
                        if (ratio > 0.3) {
                            //请求接口
                            awardModule.onStart(awardToken);
                            isRequestAwarded = true;
                        }
                    }
                }
            });
        } else {
            // Starts the award timer right away, with no scroll requirement.
            awardModule.onStart(awardToken);
        }
    }

    @Override
    public void detailContentFailed() {
        // Switches the loading view to its failure state; its retry action calls onRetry, which
        // was registered in initView.
        loadingView.dismissLoadingFailure();
    }

    @Override
    public void detailRecommendSucceed(HomeEntity entity) {
        // A null entity or list leaves the adapter unchanged.
        if (entity != null&&entity.list != null){
            mAdapter.setTopData(entity.list);
        }
    }

    @Override
    public void detailRecommendFailed() {

    }

    @Override
    public void addFavoriteStatus(boolean isSuccess) {
        // Only success changes the label; a failure keeps the "favorite" text.
        if (isSuccess){
            titleView.setTitleRightName(R.string.favorited);
        }
    }

    @Override
    public void onRetry() {
        // Retry reloads only the article content; recommendations are not requested again.
        getPresenter().loadDetailContent(rowKey);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A null item yields no navigation.
        HomeEntity.HomeItemEntity itemData = mAdapter.getItemData(position);
        if(itemData != null){
            // Routes to another DetailActivity carrying only rowKey, so that screen shows a
            // DetailFragment rather than the web fragment.
            ARouter.getInstance().build("/home/detail")
                    .withString("rowKey",itemData.rowkey)
                    .navigation();
        }
    }
}
