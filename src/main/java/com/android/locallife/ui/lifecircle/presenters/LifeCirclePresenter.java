/*
 * Concrete life circle presenter that only passes the given view to its base class and adds no
 * behaviour.
 */
package com.android.locallife.ui.lifecircle.presenters;

import com.android.locallife.ui.lifecircle.contracts.LifeCircleContract;

public class LifeCirclePresenter extends LifeCircleContract.Presenter {

    public LifeCirclePresenter(LifeCircleContract.IView mIView) {
        super(mIView);
    }

}
