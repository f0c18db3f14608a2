/*
 * Requests the home pop-box content and the remaining reward count through the HomeRepository
 * singleton, and passes successful results to the HomeContract view. Failures are ignored, and so
 * are the start and end hooks of the pop-box request. The view therefore hears nothing unless a
 * request succeeds.
 */
package com.android.locallife.ui.home.presenter;

import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.HomeRepository;
import com.android.locallife.data.entity.PopBoxEntity;
import com.android.locallife.data.entity.RewardTimesEntity;
import com.android.locallife.ui.home.contract.HomeContract;

/**
 * @Description:   Home Presenter Class
 */

public class HomePresenter extends HomeContract.Presenter {

    public HomePresenter(HomeContract.IView view) {
        super(view);
    }

    @Override
    public void popBoxRequest() {
        HomeRepository.getInstance().popBoxRequest(new ConnectionCallBack<PopBoxEntity>() {

            @Override
            public void onSuccess(PopBoxEntity entity) {
                // The entity goes to the view exactly as the repository delivered it.
                getView().notifyPopBoxData(entity);
            }

            @Override
            public void onFailure(Throwable error, boolean isNetworkError) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }
        });
    }

    @Override
    public void requestRewardTimes() {
        HomeRepository.getInstance().fetchRewardTimes(new ConnectionCallBack<RewardTimesEntity>() {

            @Override
            public void onSuccess(RewardTimesEntity entity) {
                // A null entity is dropped silently, so the view keeps whatever count it last
                // received.
                if (entity != null) {
                    // Only the reward_remain_time field reaches the view, not the whole entity.
                    getView().notifyRewardTimes(entity.reward_remain_time);
                }
            }

            @Override
            public void onFailure(Throwable error, boolean isNetworkError) {

            }
        });
    }
}
