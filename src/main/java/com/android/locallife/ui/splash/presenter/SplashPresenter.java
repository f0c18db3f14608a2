/*
 * Fetches the home channel list from the repository and caches it as JSON in shared preferences
 * under config_app_cate. It posts a HomeChannelChangeEvent only when the new JSON differs from the
 * cached copy. init does nothing and failures are ignored, so the cache keeps its last value.
 */
package com.android.locallife.ui.splash.presenter;

import com.android.locallife.LifeCircleApplication;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.HomeRepository;
import com.android.locallife.data.entity.HomeChannelResponse;
import com.android.locallife.eventbus.EventBusHelper;
import com.android.locallife.eventbus.event.HomeChannelChangeEvent;
import com.android.locallife.ui.splash.contract.SplashContract;
import com.android.locallife.utils.SharedPreferencesUtil;

public class SplashPresenter extends SplashContract.Presenter {

    public SplashPresenter(SplashContract.IView mView) {
        super(mView);
    }

    @Override
    public void init() {
    }

    @Override
    public void channelList() {
        HomeRepository.getInstance().channelList(new ConnectionCallBack<HomeChannelResponse>() {

            @Override
            public void onSuccess(HomeChannelResponse responseEntity) {

                String currentAppCate = SharedPreferencesUtil.getString("config_app_cate", "", LifeCircleApplication.getInstance());
                String json = responseEntity.homeChannel2Json();
                // An absent cache reads as the empty string, so the first successful fetch with
                // non-empty JSON always raises the change event.
                if(!currentAppCate.equals(json)){
                    EventBusHelper.sendEvent(new HomeChannelChangeEvent(json));
                }
                SharedPreferencesUtil.putString("config_app_cate", responseEntity.homeChannel2Json());

            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetworkError) {
            }
        });
    }
}
