/*
 * Base for the feed's row holders: subclasses look up their child views once, then bindData fills
 * them each time the row is reused.
 */
package com.android.locallife.ui.home.adapter.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.locallife.data.entity.HomeEntity;

/**
 * 资讯Item的基础ViewHolder
 */

public abstract class BaseHomeViewHolder<T extends HomeEntity.HomeItemEntity> extends RecyclerView.ViewHolder {

    /**
     * Stays null with the one-argument constructor; the holders that show toasts, share or copy
     * use the two-argument one.
     */
    public Activity activity;

    public BaseHomeViewHolder(View view) {
        super(view);
    }

    public BaseHomeViewHolder(View view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    public abstract void bindData(T model);

}
