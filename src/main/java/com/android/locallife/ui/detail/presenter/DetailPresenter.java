/*
 * Implements the detail presenter by forwarding each action to a repository singleton and routing
 * the asynchronous result back to the view. Content and recommendations map one-to-one onto their
 * succeeded or failed view callbacks. Adding a favorite first checks the login state and opens the
 * login route instead of sending a request when the user is signed out. Removing one only shows a
 * toast on success and never calls the view.
 */
package com.android.locallife.ui.detail.presenter;

import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.BaseEntity;
import com.android.locallife.LifeCircleApplication;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.DetailRepository;
import com.android.locallife.data.HomeRepository;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.entity.DetailEntity;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.manager.UserManager;
import com.android.locallife.ui.detail.contract.DetailContract;

public class DetailPresenter extends DetailContract.Presenter {
    public DetailPresenter(DetailContract.IView iView) {
        super(iView);
    }

    @Override
    public void loadDetailContent(String id) {
        DetailRepository.getInstance().detailRequest(id, new ConnectionCallBack<DetailEntity>() {
            @Override
            public void onSuccess(DetailEntity data) {
                getView().detailContentSucceed(data);
            }
            @Override
            public void onFailure(Throwable e, boolean isNetError) {
                // The error and its network flag are not inspected; every failure maps to the same
                // view callback.
                getView().detailContentFailed();
            }
        });
    }

    @Override
    public void loadDetailRecommend(String id) {
        DetailRepository.getInstance().detailRecommendRequest(id, new ConnectionCallBack<HomeEntity>() {
            @Override
            public void onSuccess(HomeEntity data) {
                getView().detailRecommendSucceed(data);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetError) {
                getView().detailRecommendFailed();
            }
        });
    }

    @Override
    public void addFavorite(final String id) {
        // Signed-out users are sent to the login route and the method returns, so no request is
        // made and the view gets no status callback.
        if(!UserManager.getInstance().isLogin()){
            ARouter.getInstance()
                    .build("/mine/login")
                    .navigation();
            return ;
        }
        HomeRepository.getInstance().addFavorite(id, new ConnectionCallBack<BaseEntity>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {

            }

            @Override
            public void onSuccess(BaseEntity entity) {
                // The view is updated before the toast, and the toast uses the application
                // instance as its context, so it needs no activity reference.
                getView().addFavoriteStatus(true);
                Toast.makeText(LifeCircleApplication.getInstance(), "收藏成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable e, boolean isNetError) {
                getView().addFavoriteStatus(false);
            }
        });
    }

    @Override
    public void cancelFavorite(String id) {
        // Unlike addFavorite, no login check runs here and the view is not told the result;
        // failures are ignored.
        MineRepository.createRepository().cancelFavorite(
                id, new ConnectionCallBack<BaseEntity>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void onSuccess(BaseEntity result) {
                        Toast.makeText(LifeCircleApplication.getInstance(), "收藏已取消", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean IsNetWorkError) {

                    }
                });
    }

}
