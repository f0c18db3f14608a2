/*
 * Gives a fragment one presenter from createPresenter, read through getPresenter.
 */
package com.android.locallife.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * MVP Fragment 基类：onCreate 时先创建 Presenter
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {
    private P mPresenter;

    protected abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is built before super.onCreate, so it exists when BaseFragment registers
        // with EventBus and later when onCreateView runs initView and initData.
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }
}
