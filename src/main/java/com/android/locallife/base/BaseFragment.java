/*
 * Template for fragments whose subclass supplies only a layout id and the two setup hooks. Because
 * the cached root view outlives onDestroyView, initView and initData see only the first
 * savedInstanceState. Subclasses must not expect these hooks to run again when the fragment
 * returns from the back stack. EventBus registration follows the fragment's onCreate and
 * onDestroy, not its view.
 */
package com.android.locallife.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.locallife.eventbus.BindEventBus;
import com.android.locallife.eventbus.EventBusHelper;

/**
 * Fragment 基类：加载布局后依次调用 initView、initData；带 @BindEventBus 的类自动注册 EventBus。
 * 布局只加载一次，再次 attach 时交回同一个 view
 */
public abstract class BaseFragment extends Fragment {
    private View mRootView;

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();

    public Activity getHoldingActivity() {
        return getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusHelper.register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView != null) {
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
            return mRootView;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        initView(mRootView, savedInstanceState);
        initData();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusHelper.unregister(this);
        }
    }
}
