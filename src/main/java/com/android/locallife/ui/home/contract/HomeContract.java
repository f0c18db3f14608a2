/*
 * Declares the home screen's view and presenter pair: the presenter offers requestRewardTimes and
 * popBoxRequest, and the view takes a reward count and pop-box data through its two notify
 * callbacks.
 */
package com.android.locallife.ui.home.contract;

import com.android.locallife.base.BasePresenter;
import com.android.locallife.base.BaseView;
import com.android.locallife.data.entity.PopBoxEntity;

public interface HomeContract {

    interface IView extends BaseView {

        void notifyRewardTimes(int times);

        void notifyPopBoxData(PopBoxEntity entity);

    }

    abstract class Presenter extends BasePresenter<IView> {

        public Presenter(IView iView) {
            super(iView);
        }

        public abstract void requestRewardTimes();

        public abstract void popBoxRequest();
    }

}
