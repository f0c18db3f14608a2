/*
 * Shows favorite entries of the article kind in a paged pull-to-refresh list and opens the detail
 * route when a row is tapped. initView wires a RefreshLayout whose refresh and load-more listeners
 * both call MineRepository.favoriteList with type "article", then builds the RecyclerView and
 * adapter, and ends with autoRefresh to fetch the first page. The startIndex and itemCount fields
 * are shared by both listeners: refresh always restarts at offset 0, load-more continues from
 * startIndex, and each successful response moves startIndex forward by itemCount.
 */
package com.android.locallife.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.locallife.R;
import com.android.locallife.base.BaseFragment;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.ui.home.adapter.interf.OnItemClickListener;
import com.android.locallife.ui.mine.adapter.FavoriteArticleAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 我的收藏---文章 fragment
 */

public class FavoriteArticleFragment extends BaseFragment implements OnItemClickListener {
    private RecyclerView mRecyclerView;
    private FavoriteArticleAdapter mAdapter;
    /**
     * Passed to every favoriteList call to select article favorites.
     */
    private String type = "article";

    /**
     * Offset of the next load-more page; 0 until the first refresh succeeds, then 20, 40, 60 and
     * so on with itemCount 20.
     */
    private int startIndex = 0;
    /**
     * Page size sent with each request and also the step by which startIndex advances.
     */
    private int itemCount = 20;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite_article;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        final RefreshLayout refreshLayout = root.findViewById(R.id.favorite_article_refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // Refresh always asks for the first page at offset 0, however far load-more has
                // gone.
                MineRepository.createRepository().favoriteList(0, itemCount, type, new ConnectionCallBack<HomeEntity>() {
                    @Override
                    public void onSuccess(HomeEntity entity) {
                        if (entity != null) {
                            // clearAll runs before setData, so a refresh replaces the rows instead
                            // of adding to them; a null entity leaves the old rows in place.
                            mAdapter.clearAll();
                            mAdapter.setData(entity.list);
                        }
                        refreshlayout.finishRefresh();
                        // Points the next load-more just past the first page, 0 + 20 = 20; this
                        // runs even when entity is null.
                        startIndex = 0 + itemCount;
                    }

                    @Override
                    public void onFailure(Throwable t, boolean isNetworkError) {
                        // finishRefresh(false) ends the header animation as a failed refresh and
                        // leaves startIndex unchanged.
                        refreshlayout.finishRefresh(false);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd() {

                    }
                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                // Continues from startIndex: 20 after a refresh, then 40, 60 and so on after each
                // successful load-more.
                MineRepository.createRepository().favoriteList(startIndex, itemCount, type, new ConnectionCallBack<HomeEntity>() {

                    @Override
                    public void onSuccess(HomeEntity entity) {
                        if (entity != null) {
                            // Unlike refresh there is no clearAll here, so the rows already shown
                            // are kept when the page is handed to the adapter.
                            mAdapter.setData(entity.list);
                        }
                        refreshlayout.finishLoadMore();
                        startIndex = startIndex + itemCount;
                    }

                    @Override
                    public void onFailure(Throwable t, boolean isNetworkError) {
                        // startIndex is not advanced on failure, so the next pull asks for the
                        // same offset again.
                        refreshlayout.finishLoadMore(false);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd() {

                    }
                });
            }
        });

        mRecyclerView = root.findViewById(R.id.favorite_article_recyclerview);
        //布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        //分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home_item_divider));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mAdapter = new FavoriteArticleAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        // Fires the refresh listener to load the first page; it comes after mAdapter is created
        // because the refresh callback uses the adapter.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Looks up the tapped row's data in the adapter by its position.
        HomeEntity.HomeItemEntity data = mAdapter.getItemData(position);
        // Only rows with a non-empty url open; the detail route then receives the rowkey as the
        // "rowKey" extra, not the url.
        if (data != null && !TextUtils.isEmpty(data.url)) {
            ARouter.getInstance().build("/home/detail").withString("rowKey", data.rowkey).navigation();

        }
    }
}
