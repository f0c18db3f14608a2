/*
 * Fetches home card content through the HomeRepository singleton and hands each result or error to
 * the bound view. Refresh and load-more follow the same steps. On success, the response's
 * pageToken is stored first and the view is notified after, so getPageToken already returns the
 * new token while the view handles the result. The two flows report through separate view methods,
 * which lets the view replace its content on refresh and append it on load-more.
 */
package com.android.locallife.ui.home.presenter;

import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.HomeRepository;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.type.LoadDirection;
import com.android.locallife.ui.home.contract.CardContract;
import com.android.locallife.utils.LogUtil;

/**
 * @Description:   Card Presenter Class
 */

public class CardPresenter extends CardContract.Presenter {

    /**
     * Starts as "", so any read before the first successful response returns an empty token. Only
     * the success callbacks replace it and failures never clear it, so a failed load keeps the
     * previous token.
     */
    public String pageToken = "";

    public CardPresenter(CardContract.IView view) {
        super(view);
    }

    public void setPageToken(String pageToken) {
        this.pageToken = pageToken;
    }

    public String getPageToken() {
        return pageToken;
    }

    /**
     * Sends no request. Content loads go through cardContentRefresh and cardContentLoadMore.
     */
    @Override
    public void cardContentRequest(LoadDirection direction, String channelId, int pageSize, int pageIndex, String topic) {

    }

    @Override
    public void cardContentRefresh(String channelId, String topic) {
        HomeRepository.getInstance().cardContentRefresh(channelId, topic, new ConnectionCallBack<HomeEntity>() {
            @Override
            public void onSuccess(HomeEntity entity) {
                LogUtil.e("onSuccess()");
                // Stored before the view is notified, so a view that reads getPageToken inside
                // cardContentRefreshSuccess sees the token from this response.
                setPageToken(entity.pageToken);
                getView().cardContentRefreshSuccess(entity);
            }

            @Override
            public void onFailure(Throwable error, boolean isNetworkError) {
                error.printStackTrace();
                LogUtil.e("onFailure()" + error.getMessage());
                // isNetworkError is passed through so the view can treat connectivity failures
                // differently from other errors.
                getView().cardContentRefreshFailed(error, isNetworkError);
            }

        });
    }

    @Override
    public void cardContentLoadMore(String channelId, String topic) {
        HomeRepository.getInstance().cardContentLoadMore(channelId, topic, new ConnectionCallBack<HomeEntity>() {
            @Override
            public void onSuccess(HomeEntity entity) {
                LogUtil.e("onSuccess()");
                setPageToken(entity.pageToken);
                getView().cardContentLoadMoreSuccess(entity);
            }

            @Override
            public void onFailure(Throwable error, boolean isNetworkError) {
                // Only the message is logged here, while the refresh path also prints the stack
                // trace.
                LogUtil.e("onFailure()" + error.getMessage());
                getView().cardContentLoadMoreFailed(error, isNetworkError);
            }

        });
    }

}
