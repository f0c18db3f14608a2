/*
 * Keeps the view passed at construction; getView returns that same reference for the presenter's
 * lifetime.
 */
package com.android.locallife.base;

/**
 * MVP 中的 Presenter 基类
 */
public class BasePresenter<V extends BaseView> {
    private final V mView;

    public BasePresenter(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }
}
