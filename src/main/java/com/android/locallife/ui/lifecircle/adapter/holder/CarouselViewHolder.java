/*
 * Fills the carousel row. On each bind it builds a fresh list of three CarouselEntity objects with
 * fixed image addresses, wraps the list in a new CarouselViewAdapter and sets that adapter on the
 * CarouselView. The entity argument is not read, so the carousel content is the same whatever data
 * LifeCircleAdapter holds.
 */
package com.android.locallife.ui.lifecircle.adapter.holder;

import android.app.Activity;
import android.view.View;

import com.android.locallife.R;
import com.android.locallife.base.BaseViewHolder;
import com.android.locallife.ui.lifecircle.adapter.CarouselViewAdapter;
import com.android.locallife.ui.lifecircle.entity.CarouselEntity;
import com.android.locallife.ui.lifecircle.entity.LifeCircleEntity;
import com.android.locallife.widget.CarouselView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: CarouselViewHolder Class
 */

public class CarouselViewHolder extends BaseViewHolder<LifeCircleEntity> {

    public CarouselViewAdapter mAdapter;
    public CarouselView mCarouselView;

    public CarouselViewHolder(View itemView, Activity activity) {
        super(itemView, activity);
        // lc_carouselview must exist in item_lc_carousel, the layout LifeCircleAdapter inflates
        // for this holder.
        mCarouselView = itemView.findViewById(R.id.lc_carouselview);
    }

    @Override
    public void bindData(LifeCircleEntity entity) {
        // A new list is built on every bind, so rebinding replaces the pages instead of adding to
        // them.
        List<CarouselEntity> data = new ArrayList<>();

        CarouselEntity carouselEntity = new CarouselEntity();
        carouselEntity.imageUrl= "https://images.example/img/beimoting.jpg";
        data.add(carouselEntity);

        carouselEntity = new CarouselEntity();
        carouselEntity.imageUrl = "https://images.example/img/buliangren.jpg";
        data.add(carouselEntity);

        carouselEntity = new CarouselEntity();
        carouselEntity.imageUrl = "https://images.example/img/chaoshenxueyuan.jpg";
        data.add(carouselEntity);

        // If mActivity is null, the new CarouselViewAdapter keeps no list and reports zero pages.
        mAdapter = new CarouselViewAdapter(mActivity,data);
        mCarouselView.setAdapter(mAdapter);
    }

}
