/*
 * Base for the favourites list holders: each subclass fills its row from a HomeItemEntity in
 * bindData and reports a delete tap through OnFavoriteListener.onCancel with the item's id. The
 * Context given at construction is kept for the subclasses.
 */
package com.android.locallife.ui.mine.adapter.viewholder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.locallife.data.entity.HomeEntity;

/**
 * 收藏列表ViewHolder基类
 */
public abstract class BaseFavoriteViewHolder<T extends HomeEntity.HomeItemEntity> extends RecyclerView.ViewHolder {

    public Context context;

    public BaseFavoriteViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public abstract void bindData(T data, OnFavoriteListener listener);

    public interface OnFavoriteListener {

        void onCancel(String id);
    }

    @Nullable
    public Context getContext() {
        return context;
    }
}
