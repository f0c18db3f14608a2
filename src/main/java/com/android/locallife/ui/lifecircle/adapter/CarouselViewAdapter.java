/*
 * Supplies pages for a CarouselView. Each position inflates home_carouselview_item and loads the
 * image at the matching entity's imageUrl through ImageLoaderCompact. The page count follows the
 * list handed in at construction.
 */
package com.android.locallife.ui.lifecircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.core.imageloader.ImageLoaderCompact;
import com.android.locallife.R;
import com.android.locallife.ui.lifecircle.entity.CarouselEntity;
import com.android.locallife.widget.CarouselView;

import java.util.List;

/**
 * @Description: CarouselViewAdapter Class
 */

public class CarouselViewAdapter implements CarouselView.Adapter {

    public Context context;
    public LayoutInflater mInflater;
    private List<CarouselEntity> list;

    public CarouselViewAdapter(Context context,List<CarouselEntity> data){
        this.context = context;
        // With a null context the constructor returns early and leaves mInflater and list null.
        // getCount then reports 0.
        if(context == null){
            return;
        }
        mInflater = LayoutInflater.from(context);
        list = data;
    }

    @Override
    public View getView(int position) {
        // A fresh view is inflated on every call, with no parent and no reuse of earlier pages.
        View view = mInflater.inflate(R.layout.home_carouselview_item,null);
        ImageView imageView = view.findViewById(R.id.lc_carouselview_image);

        // position must lie in 0..getCount()-1, otherwise list.get throws.
        ImageLoaderCompact.getInstance().loadImage(list.get(position).imageUrl, imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return view;
    }

    @Override
    public int getCount() {
        if(list == null){
            return 0;
        }
        return list.size();
    }

    @Override
    public boolean isEmpty() {
        // Always returns false, even when getCount() is 0.
        return false;
    }
}
