/*
 * Shows a vertical list of notices fetched by MineRepository.notices into a
 * MessageNotificationAdapter, with a pull-to-refresh layout driving the request. initView
 * registers the refresh listener, then builds the RecyclerView and adapter, and calls autoRefresh
 * last, so the first request fires once the adapter exists. A successful response replaces the
 * list and turns pull-to-refresh off, so the list loads once per view. A failed response ends the
 * refresh as failed and leaves refresh enabled for another pull. Load-more is disabled, so only
 * the request with arguments 0 and 20 is ever made.
 */
package com.android.locallife.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.locallife.R;
import com.android.locallife.base.BaseFragment;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.entity.MessageEntity;
import com.android.locallife.ui.mine.adapter.MessageNotificationAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 平台通知Fragment
 */
public class MessageNoticeFragment extends BaseFragment {

    /**
     * Assigned in initView before autoRefresh is called, so it is set by the time the refresh
     * callback reads it.
     */
    private MessageNotificationAdapter mAdapter;

    private RecyclerView mRecyclerView;

    private int startIndex = 0;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        final RefreshLayout mRefreshLayout = (RefreshLayout) view.findViewById(R.id.mc_notice_refreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // The callback writes to mAdapter and closes the refresh on the layout passed into
                // onRefresh.
                MineRepository.createRepository().notices(0, 20, new ConnectionCallBack<MessageEntity>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(MessageEntity entity) {
                        // A null entity leaves the current list as it is, but the refresh is still
                        // finished and disabled below.
                        if (null != entity) {
                            // clearAll runs before setData so that the response replaces whatever
                            // was shown.
                            mAdapter.clearAll();
                            mAdapter.setData(entity.list);
                        }
                        refreshLayout.finishRefresh();
                        // After the first successful load the user can no longer pull to reload
                        // this list.
                        refreshLayout.setEnableRefresh(false);
                        startIndex = 0;

                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) {
                        // Passing false ends the header animation as a failed refresh; refresh
                        // stays enabled, so pulling again retries.
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onEnd() {

                    }
                });
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mc_notice_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home_item_divider));
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter = new MessageNotificationAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // Starts the refresh from code, which calls onRefresh above without a user gesture.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the refresh layout and recycler view ids looked up in initView.
        return R.layout.fragment_message_notice;
    }

    @Override
    protected void initData() {

    }
}
