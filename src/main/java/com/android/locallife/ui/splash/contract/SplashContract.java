/*
 * Defines the splash screen contract: an empty view type and an abstract presenter, built around
 * that view, that must implement init and channelList.
 */
package com.android.locallife.ui.splash.contract;

import com.android.locallife.base.BasePresenter;
import com.android.locallife.base.BaseView;

public interface SplashContract {
    interface IView extends BaseView {

    }

    abstract class Presenter extends BasePresenter<SplashContract.IView> {

        public Presenter(IView mView) {
            super(mView);
        }

        public abstract void init();

        public abstract void channelList();
    }
}
