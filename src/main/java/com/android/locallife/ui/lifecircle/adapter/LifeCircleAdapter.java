/*
 * Drives the life-circle list as a fixed two-row layout. Row 0 is a carousel and row 1 is a menu,
 * and each is built by its own holder type chosen from the view type that getItemViewType returns.
 * Both rows are bound to the same LifeCircleEntity, which setData replaces before forcing a full
 * rebind.
 */
package com.android.locallife.ui.lifecircle.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.locallife.R;
import com.android.locallife.base.BaseViewHolder;
import com.android.locallife.ui.lifecircle.adapter.holder.CarouselViewHolder;
import com.android.locallife.ui.lifecircle.adapter.holder.MenuViewHolder;
import com.android.locallife.ui.lifecircle.entity.LifeCircleEntity;

/**
 * @Description: LifeCircleAdapter Class
 */

public class LifeCircleAdapter extends RecyclerView.Adapter<BaseViewHolder<LifeCircleEntity>>{

    /**
     * View-type ids shared between getItemViewType and onCreateViewHolder. The three values only
     * need to differ from each other.
     */
    public static final int CAROUSEL_VIEW_TYPE = 100;
    public static final int MENU_VIEW_TYPE = 101;
    public static final int NEW_VIEW_TYPE = 102;

    public LayoutInflater mInflater;
    public Activity mActivity;
    public LifeCircleEntity data;

    public LifeCircleAdapter(Activity activity){
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    /**
     * notifyDataSetChanged rebinds both rows, so each holder receives the new entity through
     * bindData.
     */
    public void setData(LifeCircleEntity newsData){
        data = newsData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder<LifeCircleEntity> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case CAROUSEL_VIEW_TYPE :
                // Inflating with a null parent means the layout_ attributes on the item's root are
                // not resolved against the RecyclerView.
                return new CarouselViewHolder(mInflater.inflate(R.layout.item_lc_carousel, null), mActivity);
            case MENU_VIEW_TYPE :
                return new MenuViewHolder(mInflater.inflate(R.layout.item_lc_menu,null),mActivity);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<LifeCircleEntity> holder, int position) {
        // Every holder gets the whole entity rather than a per-position slice. data is still null
        // if setData was never called.
        holder.bindData(data);
    }

    @Override
    public int getItemCount() {
        // Fixed at 2 regardless of data. Only positions 0 and 1 are ever asked for, so
        // NEW_VIEW_TYPE never reaches onCreateViewHolder.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return CAROUSEL_VIEW_TYPE;
        } else if (position == 1) {
            return MENU_VIEW_TYPE;
        }
        return NEW_VIEW_TYPE;
    }

}
