/*
 * Binds a favourite row with a title and one small image. The constructor hides the time, source
 * and comment views, and bindData sets the title, loads the first image and makes the delete
 * button report the entry's rowkey to the given listener.
 */
package com.android.locallife.ui.mine.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.core.imageloader.ImageLoaderCompact;
import com.android.locallife.R;
import com.android.locallife.data.entity.HomeEntity;

/**
 * 收藏标题小图
 */
public class FavoriteStyleThreeViewHolder<T extends HomeEntity.HomeItemEntity> extends BaseFavoriteViewHolder {

    public TextView tv_title;
    public ImageView iv_image;
    public TextView tv_from;
    public TextView tv_comment;
    public TextView tv_time;
    public TextView tv_delete;

    public FavoriteStyleThreeViewHolder(Context context, View itemView) {
        super(context, itemView);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        tv_from = (TextView) itemView.findViewById(R.id.tv_from);
        tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
        // INVISIBLE hides these views but keeps their layout space.
        tv_time.setVisibility(View.INVISIBLE);
        tv_from.setVisibility(View.INVISIBLE);
        tv_comment.setVisibility(View.INVISIBLE);
    }

    @Override
    public void bindData(HomeEntity.HomeItemEntity data, OnFavoriteListener listener) {

        final HomeEntity.HomeItemEntity entity = data;
        final OnFavoriteListener favoriteListener = listener;

        if (entity != null) {
            tv_title.setText(entity.title);
            // Only the first URL is used, trimmed of surrounding whitespace; with a null or empty
            // list no load is issued and iv_image keeps whatever it showed.
            if (entity.images != null && entity.images.size() > 0) {
                ImageLoaderCompact.getInstance().loadImage(entity.images.get(0).trim(), iv_image);
            }
            // Replaced on every bind so the tap reports this entity's rowkey; a null listener
            // makes it a no-op.
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (favoriteListener != null) {
                        favoriteListener.onCancel(entity.rowkey);
                    }
                }
            });
        }
    }
}
