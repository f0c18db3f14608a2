/*
 * Declares the detail-screen contract. The view gets paired success and failure callbacks for
 * content and for recommendations, plus a favorite outcome. The presenter exposes the four actions
 * that trigger them and holds its view through the base presenter constructor.
 */
package com.android.locallife.ui.detail.contract;

import com.android.locallife.base.BasePresenter;
import com.android.locallife.base.BaseView;
import com.android.locallife.data.entity.DetailEntity;
import com.android.locallife.data.entity.HomeEntity;

/**
 * description 内容详情数据协议
 */

public interface DetailContract {

    interface IView extends BaseView {

        void detailContentSucceed(DetailEntity detailEntity);

        void detailContentFailed();

        void detailRecommendSucceed(HomeEntity detailEntity);

        void detailRecommendFailed();

        /**
         * True when a favorite request succeeded, false when it failed.
         */
        void addFavoriteStatus(boolean isSuc);
    }

    abstract class Presenter extends BasePresenter<IView> {

        public Presenter(IView view) {
            super(view);
        }

        public abstract void loadDetailContent(String id);

        public abstract void loadDetailRecommend(String id);

        public abstract void addFavorite(String id);

        public abstract void cancelFavorite(String id);
    }

}
