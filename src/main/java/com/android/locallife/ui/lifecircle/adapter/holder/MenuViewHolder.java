/*
 * Holds the menu row that LifeCircleAdapter inflates from item_lc_menu. Binding reads nothing from
 * the entity and changes no views, so the row shows the layout exactly as inflated.
 */
package com.android.locallife.ui.lifecircle.adapter.holder;

import android.app.Activity;
import android.view.View;

import com.android.locallife.base.BaseViewHolder;
import com.android.locallife.ui.lifecircle.entity.LifeCircleEntity;

/**
 * @Description: MenuViewHolder Class
 */

public class MenuViewHolder extends BaseViewHolder<LifeCircleEntity> {

    public MenuViewHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void bindData(LifeCircleEntity entity) {

    }
}
