/*
 * Hosts the life-circle screen: a pull-to-refresh layout wrapping a vertical list whose rows come
 * from LifeCircleAdapter. getLayoutId and createPresenter are the BaseMvpFragment hooks that
 * supply the layout and the presenter. initView takes the inflated root and wires up the refresh
 * listeners, the layout manager, the divider and the adapter. The refresh and load-more listeners
 * have empty bodies and initData loads nothing, so the list shows only what the adapter produces
 * without data.
 */
package com.android.locallife.ui.lifecircle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.locallife.R;
import com.android.locallife.base.BaseMvpFragment;
import com.android.locallife.ui.lifecircle.adapter.LifeCircleAdapter;
import com.android.locallife.ui.lifecircle.contracts.LifeCircleContract;
import com.android.locallife.ui.lifecircle.presenters.LifeCirclePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * @Description: LifeCircleFragment Class
 */

public class LifeCircleFragment extends BaseMvpFragment<LifeCirclePresenter> implements LifeCircleContract.IView {

    public SmartRefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;
    public LifeCircleAdapter mAdapter;

    /**
     * Registered on mRefreshLayout in initView. Its body is empty, so a pull-down gesture triggers
     * no reload.
     */
    private OnRefreshListener mRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        }
    };

    public OnLoadMoreListener mLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_life_circle;
    }

    @Override
    protected LifeCirclePresenter createPresenter() {
        // The fragment passes itself as the view, so the presenter calls back through
        // LifeCircleContract.IView.
        return new LifeCirclePresenter(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Both ids must exist in fragment_life_circle, otherwise findViewById returns null and the
        // setter calls that follow throw.
        mRefreshLayout = view.findViewById(R.id.lc_refreshLayout);
        mRefreshLayout.setOnRefreshListener(mRefreshListener);
        mRefreshLayout.setOnLoadMoreListener(mLoadMoreListener);

        mRecyclerView = view.findViewById(R.id.lc_recyclerview);
        // Vertical and not reversed, so position 0, the carousel, sits at the top with the menu
        // below it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // The default divider drawable is replaced with home_item_divider, which is drawn between
        // rows.
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home_item_divider));
        mRecyclerView.addItemDecoration(divider);

        // The adapter starts with no data set, but it still reports two rows, so the carousel and
        // the menu appear without a setData call.
        mAdapter = new LifeCircleAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

    }

}
