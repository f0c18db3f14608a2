/*
 * Lists search results for one keyword in a paged RecyclerView with pull-to-refresh, and opens an
 * item's detail page on tap. The keyword comes from the arguments set by newInstance. A refresh
 * loads the first page from offset 0 and replaces the list; load-more requests the next page from
 * startIndex. Like and read-count events update the matching item in place by row key. initView
 * ends with autoRefresh, so the first page loads as soon as the view is built.
 */
package com.android.locallife.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.locallife.R;
import com.android.locallife.base.BaseFragment;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.HomeRepository;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.eventbus.BindEventBus;
import com.android.locallife.eventbus.event.HomeReadCountChangeEvent;
import com.android.locallife.eventbus.event.LikeCountChangeEvent;
import com.android.locallife.ui.home.adapter.CardAdapter;
import com.android.locallife.ui.home.adapter.interf.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索页搜索结果列表
 */
@BindEventBus
public class SearchResultFragment extends BaseFragment implements OnItemClickListener {

    private RecyclerView mRecyclerView;
    private CardAdapter mAdapter;
    /**
     * Offset of the next page to request: set to itemCount after a refresh, then raised by
     * itemCount after each load-more, for example 20, then 40, then 60.
     */
    private int startIndex = 0;
    /**
     * Page size sent with every request.
     */
    private int itemCount = 20;
    public String keyword;
    private FrameLayout search_empty_content;

    /**
     * The keyword travels in the arguments Bundle and is read back in initView, so it is available
     * again when the fragment is recreated.
     */
    public static SearchResultFragment newInstance(String Keyword) {
        Bundle args = new Bundle();
        args.putString("keyword", Keyword);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Missing arguments give an empty keyword rather than null.
        keyword = getArguments().getString("keyword", "");
        search_empty_content = view.findViewById(R.id.search_empty_content);
        RefreshLayout refreshLayout = view.findViewById(R.id.search_refreshLayout);
        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts again at offset 0, whatever startIndex holds.
                HomeRepository.getInstance().search(0, itemCount, keyword, new ConnectionCallBack<HomeEntity>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onSuccess(HomeEntity result) {
                        // A null result leaves the list and the empty view untouched, but the
                        // refresh still finishes and startIndex is still reset.
                        if (result != null) {
                            mAdapter.clearAll();
                            mAdapter.setData(result.list);
                            // The empty-state view shows when the first page has no items, whether
                            // the list is null or empty.
                            if (result.list == null || result.list.size() == 0) {
                                search_empty_content.setVisibility(View.VISIBLE);
                            } else {
                                search_empty_content.setVisibility(View.GONE);
                            }
                        }
                        refreshLayout.finishRefresh();
                        // The next load-more then asks for the second page, for example offset 20.
                        startIndex = itemCount;
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetworkError) {
                        // Marks the refresh as failed; startIndex keeps its old value.
                        refreshLayout.finishRefresh(false);
                    }
                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                HomeRepository.getInstance().search(startIndex, itemCount, keyword, new ConnectionCallBack<HomeEntity>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onSuccess(HomeEntity result) {
                        if (result != null) {
                            // Unlike refresh, the adapter is not cleared first; this page is
                            // handed to it on top of what it already holds.
                            mAdapter.setData(result.list);
                        }
                        refreshLayout.finishLoadMore();
                        // Advances even when result is null, so that page's offset is not
                        // requested again.
                        startIndex += itemCount;
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetworkError) {
                        // On failure startIndex is not advanced, so the next load-more asks for
                        // the same offset.
                        refreshLayout.finishLoadMore(false);
                    }
                });
            }
        });
        mRecyclerView = view.findViewById(R.id.search_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home_item_divider));
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new CardAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Triggers the refresh listener above, which needs mAdapter, so this call must come after
        // the adapter is assigned.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onItemClick(View v, int position) {
        // Only items with a non-empty url open the detail route, and the whole item object is
        // passed under "entity".
        HomeEntity.HomeItemEntity entity = mAdapter.getItemData(position);
        if (entity != null && !TextUtils.isEmpty(entity.url)) {
            ARouter.getInstance().build("/home/detail").withObject("entity", entity).navigation();
        }
    }

    /**
     * Copies the new like count and like state onto the first loaded item whose rowkey matches,
     * redraws the list, and stops there; events with an empty row key are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeCountChange(LikeCountChangeEvent event) {
        if (event != null && !TextUtils.isEmpty(event.rowKey)) {
            List<HomeEntity.HomeItemEntity> list = mAdapter.getData();
            if (list != null) {
                for (HomeEntity.HomeItemEntity entity : list) {
                    if (entity != null && entity.rowkey.equals(event.rowKey)) {
                        entity.like_count = event.likeEntity.like_count;
                        entity.is_like = event.likeEntity.is_like;
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }


    /**
     * Adds one to the read count of the first loaded item with a matching rowkey, for example 5
     * becomes 6, then redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadCountChange(HomeReadCountChangeEvent event) {
        if (event != null && !TextUtils.isEmpty(event.rowKey)) {
            List<HomeEntity.HomeItemEntity> list = mAdapter.getData();
            if (list != null) {
                for (HomeEntity.HomeItemEntity entity : list) {
                    if (entity != null && entity.rowkey.equals(event.rowKey)) {
                        entity.read_num++;
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }
}
