package com.android.locallife.ui.home.contract;

import com.android.locallife.base.BasePresenter;
import com.android.locallife.base.BaseView;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.type.LoadDirection;

/**
 * Ties the card list view to its presenter for one channel's feed.
 */
public interface CardContract {
	/**
	 * Each request has a success and a failure callback. The failures carry isNetworkError, true
	 * when the request failed on the network rather than with a server error code.
	 */
	interface IView extends BaseView {

		void pullDownRequestSuccess(HomeEntity homeEntity);

		void pullDownRequestFailed(Throwable throwable,boolean isNetworkError);

		void pullUpRequestSuccess(HomeEntity homeEntity);

		void pullUpRequestFailed(Throwable throwable,boolean isNetworkError);

		void cardContentRefreshSuccess(HomeEntity homeEntity);

		void cardContentRefreshFailed(Throwable throwable,boolean isNetworkError);

		void cardContentLoadMoreSuccess(HomeEntity homeEntity);

		void cardContentLoadMoreFailed(Throwable throwable,boolean isNetworkError);
	}

	abstract class Presenter extends BasePresenter<IView> {

		public Presenter(IView iView) {
			super(iView);
		}

		/**
		 * startIndex and itemCount set the window asked for; pageToken carries the paging state
		 * between calls.
		 */
		public abstract void cardContentRequest(LoadDirection loadDirection, String cateCode, int startIndex, int itemCount,String pageToken);

		public abstract void cardContentRefresh(String cateCode,String pageToken);

		public abstract void cardContentLoadMore(String cateCode,String pageToken);
	}
}
