/*
 * Shows favorite entries of the video kind in a paged pull-to-refresh list and stops playback when
 * the playing row leaves the screen. initView wires refresh and load-more listeners that call
 * MineRepository.favoriteVideoList with type "video", sets up the RecyclerView with
 * FavoriteVideoAdapter, and registers a child detach listener that checks the shared JZVideoPlayer
 * playback state. It then calls autoRefresh to load the first page. startIndex is shared by the
 * two listeners: refresh sets it one page past 0, and each successful load-more moves it one page
 * further.
 */
package com.android.locallife.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.android.locallife.R;
import com.android.locallife.base.BaseFragment;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.entity.VideoEntity;
import com.android.locallife.ui.mine.adapter.FavoriteVideoAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 我的收藏---视频 fragment
 */

public class FavoriteVideoFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private FavoriteVideoAdapter mAdapter;
    /**
     * Sent with every favoriteVideoList call to select video favorites.
     */
    private String type = "video";
    /**
     * Offset for the next load-more request: 20 after a successful refresh, then 40, 60 and so on.
     */
    private int startIndex = 0;
    /**
     * Used only to advance startIndex, while the requests pass a literal 20, so the two values
     * must stay equal for the pages to line up.
     */
    private int itemCount = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite_video;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        final RefreshLayout refreshLayout = root.findViewById(R.id.favorite_video_refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // Refresh always requests 20 items from offset 0.
                MineRepository.createRepository().favoriteVideoList(0, 20, type, new ConnectionCallBack<VideoEntity>() {
                    @Override
                    public void onSuccess(VideoEntity entity) {
                        if (entity != null) {
                            // clearAll before setData makes a refresh replace the rows; with a
                            // null entity the old rows stay.
                            mAdapter.clearAll();
                            mAdapter.setData(entity.list);
                        }
                        refreshlayout.finishRefresh();
                        // Points load-more at the item after the first page, 0 + 20 = 20, even
                        // when entity is null.
                        startIndex = 0 + itemCount;
                    }

                    @Override
                    public void onFailure(Throwable t, boolean isNetworkError) {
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
                // Requests 20 items from startIndex, for example 20 after a refresh and then 40
                // after one more successful load.
                MineRepository.createRepository().favoriteVideoList(startIndex, 20, type, new ConnectionCallBack<VideoEntity>()
                {
                    @Override
                    public void onSuccess(VideoEntity entity) {
                        if (entity != null) {
                            // Rows already shown are kept here; only refresh calls clearAll.
                            mAdapter.setData(entity.list);
                        }
                        // startIndex moves forward only in onSuccess, so a failed load leaves it
                        // unchanged and the same offset is retried.
                        startIndex = startIndex + itemCount;
                        refreshlayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(Throwable t, boolean isNetworkError) {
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


        mRecyclerView = root.findViewById(R.id.favorite_video_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        //分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home_item_divider));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mAdapter = new FavoriteVideoAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);

        // Watches rows that leave the window so that a video does not keep playing after its row
        // has scrolled off or been recycled.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A row without a favorite_videoplayer view yields null and is ignored.
                JZVideoPlayer jzVideoPlayer = (JZVideoPlayer) view.findViewById(R.id.favorite_videoplayer);
                // Acts only when the detached row's player holds the data source that
                // JZMediaManager is currently playing, so other rows can scroll away without
                // touching playback.
                if (jzVideoPlayer != null && JZUtils.dataSourceObjectsContainsUri(jzVideoPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                    // A player in fullscreen is left alone, because its video is shown in the
                    // fullscreen window rather than in the detached row.
                    if (currentJzvd != null && currentJzvd.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                        // Releases every player, not only the one in this row.
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });

        // Loads the first page through the refresh listener once the adapter is in place.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {

    }
}
