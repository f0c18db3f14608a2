/*
 * Gives an activity one presenter, built by the subclass and read through getPresenter.
 */
package com.android.locallife.base;

import android.os.Bundle;

/**
 * MVP Activity 基类：onCreate 时先创建 Presenter
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {
    private P mPresenter;

    protected abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is built before super.onCreate, so it already exists when BaseActivity
        // registers with EventBus.
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }
}
