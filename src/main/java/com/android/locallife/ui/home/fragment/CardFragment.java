/*
 * Shows one home channel's feed in a pull-to-refresh list and keeps it in step with events from
 * other screens. initView reads the channel from the arguments, wires the refresh and load-more
 * listeners to the presenter, and starts an automatic refresh. The presenter answers through the
 * cardContent success and failure callbacks. A page with items goes into the adapter and is saved
 * to HomeDBHelper as JSON under the channel code, and each successful response is followed by a
 * native ad load. A failed refresh with an empty list falls back to the cached page, and the event
 * subscribers patch the counts of matching items in place.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.locallife.R;
import com.android.locallife.base.BaseMvpFragment;
import com.android.locallife.data.cache.HomeDBHelper;
import com.android.locallife.data.cache.QueryListener;
import com.android.locallife.data.entity.ChannelAdEntity;
import com.android.locallife.data.entity.HomeChannelEntity;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.eventbus.BindEventBus;
import com.android.locallife.eventbus.event.HomeCommentChangeEvent;
import com.android.locallife.eventbus.event.HomeReadCountChangeEvent;
import com.android.locallife.eventbus.event.LikeCountChangeEvent;
import com.android.locallife.ui.home.adapter.CardAdapter;
import com.android.locallife.ui.home.adapter.interf.OnItemClickListener;
import com.android.locallife.ui.home.contract.CardContract;
import com.android.locallife.ui.home.listener.AdListener;
import com.android.locallife.ui.home.presenter.CardPresenter;
import com.android.locallife.utils.CommonUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class CardFragment extends BaseMvpFragment<CardPresenter> implements OnItemClickListener, CardContract.IView {

	private RecyclerView mRecyclerView;
	RefreshLayout refreshLayout;
	private CardAdapter mAdapter;

	public HomeChannelEntity channel;

	//广点通广告管理器
	private NativeExpressAD mADManager;

	/**
	 * Number of ads asked for in each loadAD call, made once after every successful refresh or
	 * load-more.
	 */
	public static final int AD_COUNT = 9;

	private int startIndex = 0;
	/**
	 * startIndex moves by itemCount after each successful page: a refresh sets it to 10, then each
	 * load-more makes it 20, 30 and so on.
	 */
	private int itemCount = 10;

	public HomeDBHelper dbHelper;

	/**
	 * 创建CardFragment，通过传入HomeChannelEntity
	 *
	 * @param channel HomeChannelEntity
	 * @return CardFragment
	 */
	public static CardFragment newInstance(HomeChannelEntity channel) {
		// Arguments are kept when the fragment is recreated; initView reads the channel back under
		// the same "channel" key.
		Bundle bundle = new Bundle();
		bundle.putSerializable("channel", channel);
		CardFragment cardFragment = new CardFragment();
		cardFragment.setArguments(bundle);
		return cardFragment;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected CardPresenter createPresenter() {
		return new CardPresenter(this);
	}

	@Override
	protected void initView(View rootView, Bundle bundle) {
		dbHelper = HomeDBHelper.getInstance(getActivity());
		channel = (HomeChannelEntity) getArguments().getSerializable("channel");
		// channelCode stays null when the channel or its cate_code is missing, and that null then
		// goes to every request and cache call.
		if (null != channel && !TextUtils.isEmpty(channel.cate_code)) {
			channelCode = channel.cate_code;
		}

		refreshLayout = (RefreshLayout) rootView.findViewById(R.id.recommend_refreshLayout);
		refreshLayout.setOnRefreshListener(mRefreshListener);
		refreshLayout.setOnLoadMoreListener(mLoadMoreListener);

		mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recommend_recyclerview);

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getHoldingActivity(), RecyclerView.VERTICAL, false);
		mRecyclerView.setLayoutManager(mLayoutManager);

		DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL);
		itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home_item_divider));
		mRecyclerView.addItemDecoration(itemDecoration);

		mAdapter = new CardAdapter(getActivity());
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(this);

		// Fires mRefreshListener, so the first page loads the same way as a manual pull.
		refreshLayout.autoRefresh();
	}

	/**
	 * Serves as the key for the presenter's requests and for the HomeDBHelper cache entries.
	 */
	private String channelCode;

	/**
	 * 初始化Native广告
	 *
	 * @param pullType 传入刷新类型
	 */
	private void initNativeExpressAD(String pullType) {
		// No ad is requested when isShowAd is false or the channel has no ad entries. Otherwise
		// one entry is picked at random; with three entries, nextInt(3) gives index 0, 1 or 2.
		if (CommonUtils.isShowAd(getActivity())) {
			if (null != channel && channel.cate_ad != null && !channel.cate_ad.isEmpty()) {
				ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
				Random adRandom = new Random();
				int position = adRandom.nextInt(channel.cate_ad.size());
				ChannelAdEntity ad = channel.cate_ad.get(position);
				if (ad == null) {
					return;
				}
				// Each call builds a new manager that replaces the previous one held in
				// mADManager.
				mADManager = new NativeExpressAD(getActivity(), adSize, "YOUR_GDT_APP_ID", ad.position_id, new AdListener(pullType, mAdapter));
				mADManager.loadAD(AD_COUNT);
			}
		}
	}

	/**
	 * 下拉刷新
	 */
	private OnRefreshListener mRefreshListener = new OnRefreshListener() {
		@Override
		public void onRefresh(@NonNull RefreshLayout refreshLayout) {
			// A refresh passes a null page token, while load-more passes the presenter's current
			// getPageToken().
			getPresenter().cardContentRefresh(channelCode, null);
		}
	};

	/**
	 * 加载更多
	 */
	public OnLoadMoreListener mLoadMoreListener = new OnLoadMoreListener() {
		@Override
		public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
			getPresenter().cardContentLoadMore(channelCode, getPresenter().getPageToken());
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_recommend;
	}

	/**
	 * 评论数刷新
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCommentChange(HomeCommentChangeEvent event) {
		if (null != event) {
			List<HomeEntity.HomeItemEntity> homeItemEntities = mAdapter.getData();
			if (null != homeItemEntities) {
				for (HomeEntity.HomeItemEntity homeItemEntity : homeItemEntities) {
					// Only the first item whose rowkey matches is changed before the whole list is
					// redrawn; an event with no match changes nothing.
					if (null != homeItemEntity && homeItemEntity.rowkey.equals(event.rowKey)) {
						homeItemEntity.commentcnt++;
						mAdapter.notifyDataSetChanged();
						return;
					}
				}
			}
		}
	}

	/**
	 * 阅读数刷新
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReadCountChange(HomeReadCountChangeEvent event) {
		if (null != event && !TextUtils.isEmpty(event.rowKey)) {
			List<HomeEntity.HomeItemEntity> entities = mAdapter.getData();
			if (null != entities) {
				for (HomeEntity.HomeItemEntity entity : entities) {
					if (null != entity && entity.rowkey.equals(event.rowKey)) {
						entity.read_num++;
						mAdapter.notifyDataSetChanged();
						return;
					}
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLikeCountChange(LikeCountChangeEvent event) {
		if (null != event && !TextUtils.isEmpty(event.rowKey)) {
			List<HomeEntity.HomeItemEntity> entities = mAdapter.getData();
			if (null != entities) {
				for (HomeEntity.HomeItemEntity entity : entities) {
					if (null != entity && entity.rowkey.equals(event.rowKey)) {
						// Unlike the comment and read handlers, this one copies the like values
						// from the event rather than counting up.
						entity.like_count = event.likeEntity.like_count;
						entity.is_like = event.likeEntity.is_like;
						mAdapter.notifyDataSetChanged();
						return;
					}
				}
			}
		}
	}

	@Override
	public void onItemClick(View v, int position) {
		HomeEntity.HomeItemEntity entity = mAdapter.getItemData(position);
		if (null != entity) {
			// Opens the detail route with the item's rowkey, the same key the count events use to
			// find items.
			ARouter.getInstance().build("/home/detail").withString("rowKey", entity.rowkey).navigation();
		}
	}

	/**
	 * The pull-down and pull-up callbacks do nothing; this fragment reacts only to the cardContent
	 * callbacks.
	 */
	@Override
	public void pullDownRequestSuccess(HomeEntity homeEntity) {
	}

	@Override
	public void pullDownRequestFailed(Throwable throwable, boolean isNetworkError) {

	}

	@Override
	public void pullUpRequestSuccess(HomeEntity homeEntity) {

	}

	@Override
	public void pullUpRequestFailed(Throwable throwable, boolean isNetworkError) {

	}

	@Override
	public void cardContentRefreshSuccess(HomeEntity homeEntity) {
		if (null != homeEntity) {
			if (null != homeEntity.list && homeEntity.list.size() > 0) {
				// Refresh results go through setTopData and load-more results through setData.
				// Re-enabling load-more undoes an earlier empty load-more; an empty page leaves
				// the list and cache untouched.
				mAdapter.setTopData(homeEntity.list);
				dbHelper.insert(homeEntity.toJsonString(), channelCode);
				refreshLayout.setEnableLoadMore(true);
			}
		}

		refreshLayout.finishRefresh();

		startIndex = 0 + itemCount;

		//添加广告
		initNativeExpressAD("down");
	}

	@Override
	public void cardContentRefreshFailed(Throwable throwable, boolean isNetworkError) {
		refreshLayout.finishRefresh(false);
		// The cache is read only when nothing is shown yet, so a failed refresh never replaces
		// items already on screen.
		if (mAdapter.getData().size() == 0) {
			dbHelper.query(channelCode, new QueryListener<HomeEntity>() {
				@Override
				public void querySuccess(HomeEntity entity) {
					if (null != entity) {
						mAdapter.setTopData(entity.list);
					}
				}
			}, HomeEntity.class);
		}
	}

	@Override
	public void cardContentLoadMoreSuccess(HomeEntity homeEntity) {
		if (null != homeEntity) {
			if (null != homeEntity.list && homeEntity.list.size() != 0) {
				mAdapter.setData(homeEntity.list);
				dbHelper.insert(homeEntity.toJsonString(), channelCode);
			} else {
				// An empty page turns load-more off until a refresh that brings items turns it
				// back on.
				refreshLayout.setEnableLoadMore(false);
			}
		}

		refreshLayout.finishLoadMore();

		startIndex += itemCount;

		//添加广告
		initNativeExpressAD("up");
	}

	@Override
	public void cardContentLoadMoreFailed(Throwable throwable, boolean isNetworkError) {
		// false marks the load as failed; startIndex stays put and no ads are requested.
		refreshLayout.finishLoadMore(false);
	}
}
