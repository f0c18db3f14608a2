/*
 * Declares the view and presenter pair for the life circle screen; each presenter is bound to one
 * IView when it is constructed.
 */
package com.android.locallife.ui.lifecircle.contracts;

import com.android.locallife.base.BasePresenter;
import com.android.locallife.base.BaseView;

public interface LifeCircleContract {

    interface IView extends BaseView {

    }

    abstract class Presenter extends BasePresenter<IView> {
        public Presenter(IView mIView) {
            super(mIView);
        }
    }

}
