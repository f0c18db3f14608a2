/*
 * Shows a vertical, pull-to-refresh list of video items loaded page by page from VideoRepository.
 * A pull-down sends direction "down" anchored on the first item's rowkey and puts the result ahead
 * of the items already shown. A pull-up sends direction "up" anchored on the last item's rowkey
 * and appends the result, with startIndex counting the pages. A child-detach listener releases the
 * players when the row holding the playing video scrolls away, unless that video is full screen,
 * and onPause pauses playback. Comment-change events from the event bus raise the count on the
 * matching item.
 */
package com.android.locallife.ui.video;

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
import com.android.locallife.data.VideoRepository;
import com.android.locallife.data.entity.VideoEntity;
import com.android.locallife.eventbus.BindEventBus;
import com.android.locallife.eventbus.event.VideoCommentChangeEvent;
import com.android.locallife.ui.video.adapter.VideoAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
@Deprecated
public class VideoFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private VideoAdapter mVideoAdapter;
    /**
     * Page number of the latest load-more. A successful refresh resets it to 0, each load-more
     * raises it before sending, and a failed load-more lowers it again. After two good load-mores
     * it is 2, so a failing third one sends 3 and then drops back to 2.
     */
    private int startIndex = 0;
    /**
     * Page size sent with every refresh and load-more request.
     */
    private int pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View mRootView, Bundle savedInstanceState) {
        final RefreshLayout refreshLayout = (RefreshLayout) mRootView.findViewById(R.id.video_refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The refresh is anchored on the first item; with an empty adapter, topId stays
                // null.
                List<VideoEntity.ItemEntity> list = mVideoAdapter.getData();
                String topId = null;
                if (list != null && list.size() > 0) {
                    VideoEntity.ItemEntity firstItem = list.get(0);
                    topId = firstItem.rowkey;
                }
                VideoRepository.createRepository().video("down", topId, 0, pageSize, new ConnectionCallBack<VideoEntity>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onEnd() {
                    }

                    @Override
                    public void onSuccess(VideoEntity data) {
                        if (data != null) {

                            // The fetched list gains the current items at its end and then
                            // replaces the adapter contents, so fetched [A,B] with shown [C,D]
                            // gives [A,B,C,D]. setTopData copies from data.list, not from the
                            // adapter's own list, so clearing the adapter first loses nothing.
                            List<VideoEntity.ItemEntity> mList = mVideoAdapter.getData();
                            data.list.addAll(mList);

                            mVideoAdapter.setTopData(data.list);
                        }

                        // The refresh is finished even when data is null, and startIndex goes back
                        // to 0, so the next load-more asks for page 1.
                        refreshlayout.finishRefresh();
                        startIndex = 0;
                    }

                    @Override
                    public void onFailure(Throwable error, boolean isNetworkError) {
                        // On failure the list and startIndex are left as they were.
                        refreshlayout.finishRefresh(false);
                    }
                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The load-more is anchored on the last item's rowkey, or on null when the list is
                // empty.
                List<VideoEntity.ItemEntity> list = mVideoAdapter.getData();
                String lastId = null;
                if (list != null && list.size() > 0) {
                    VideoEntity.ItemEntity lastItem = list.get(list.size() - 1);
                    lastId = lastItem.rowkey;
                }
                // The page number is raised before the call, so the first load-more after a
                // refresh sends 1.
                startIndex = startIndex + 1;
                VideoRepository.createRepository().video("up", lastId, startIndex, pageSize, new ConnectionCallBack<VideoEntity>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onEnd() {
                    }

                    @Override
                    public void onSuccess(VideoEntity data) {
                        if (data != null) {
                            // setData appends, keeping the items already shown.
                            mVideoAdapter.setData(data.list);
                        }
                        refreshlayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(Throwable error, boolean isNetworkError) {
                        // Undoes the increment made before the request, so a retry asks for the
                        // same page again.
                        startIndex = startIndex - 1;
                        refreshlayout.finishLoadMore(false);
                    }
                });
            }
        });

        mRecyclerView = mRootView.findViewById(R.id.video_recyclerview);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home_item_divider));
        mRecyclerView.addItemDecoration(decoration);

        mVideoAdapter = new VideoAdapter(getActivity());
        mRecyclerView.setAdapter(mVideoAdapter);

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            // Only the row whose player holds the media manager's current data source matters
            // here. Releasing all players stops that video once its row scrolls out, but a
            // full-screen player keeps playing.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JZVideoPlayer jzVideoPlayer = view.findViewById(R.id.videoplayer);
                if (jzVideoPlayer != null && JZUtils.dataSourceObjectsContainsUri(jzVideoPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });


        // Triggers the refresh listener for the first load. It must come after mVideoAdapter is
        // set, because onRefresh calls mVideoAdapter.getData().
        refreshLayout.autoRefresh();
    }

    /**
     * Runs on the main thread because it changes adapter data and calls notifyDataSetChanged. Only
     * the first item with a matching rowkey gains one comment; the break means duplicates are not
     * counted twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChange(VideoCommentChangeEvent event) {
        if (event != null) {

            List<VideoEntity.ItemEntity> list = mVideoAdapter.getData();
            if (list != null) {
                for (VideoEntity.ItemEntity entity : list) {
                    if (entity != null && entity.rowkey.equals(event.rowKey)) {
                        entity.commentcnt++;
                        mVideoAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the current video when the fragment leaves the foreground.
        JZVideoPlayer.goOnPlayOnPause();
    }
}
