/*
 * Row holder that also keeps the hosting Activity in the public mActivity field; subclasses fill
 * their views from one item in bindData.
 */
package com.android.locallife.base;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表 ViewHolder 基类
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public Activity mActivity;

    public BaseViewHolder(View itemView, Activity activity) {
        super(itemView);
        mActivity = activity;
    }

    public abstract void bindData(T data);
}
