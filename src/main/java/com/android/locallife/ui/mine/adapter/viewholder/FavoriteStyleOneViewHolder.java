/*
 * Binds a favourite row that has a title and up to three thumbnails but no large image. Images map
 * by index onto iv_image1 to iv_image3, and the delete button reports the entry's rowkey to the
 * listener given to bindData. The time, source and comment views are hidden at construction and
 * are not filled here.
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
 * 收藏标题组图无大图
 */
public class FavoriteStyleOneViewHolder<T extends HomeEntity.HomeItemEntity> extends BaseFavoriteViewHolder{

    public TextView tv_title;
    public ImageView iv_image1;
    public ImageView iv_image2;
    public ImageView iv_image3;
    public TextView tv_from;
    public TextView tv_comment;
    public TextView tv_time;
    public TextView tv_delete;

    public FavoriteStyleOneViewHolder(Context context, View itemView) {
        super(context, itemView);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        iv_image1 = (ImageView) itemView.findViewById(R.id.iv_image1);
        iv_image2 = (ImageView) itemView.findViewById(R.id.iv_image2);
        iv_image3 = (ImageView) itemView.findViewById(R.id.iv_image3);
        tv_from = (TextView) itemView.findViewById(R.id.tv_from);
        tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
        // INVISIBLE keeps the space these views take in the layout.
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
            // The index picks the view: image 0 goes to iv_image1, image 1 to iv_image2 and image
            // 2 to iv_image3, and later images are skipped. Each URL is trimmed before loading.
            // With two images, iv_image3 is not loaded by this call; with a null or empty list, no
            // view is loaded.
            if (entity.images != null && entity.images.size() > 0) {
                for (int i = 0; i < entity.images.size(); i++) {
                    if (i == 0) {
                        ImageLoaderCompact.getInstance().loadImage(entity.images.get(i).trim(), iv_image1);
                    } else if (i == 1) {
                        ImageLoaderCompact.getInstance().loadImage(entity.images.get(i).trim(), iv_image2);
                    } else if (i == 2) {
                        ImageLoaderCompact.getInstance().loadImage(entity.images.get(i).trim(), iv_image3);
                    }
                }
            }
            // Installed anew on each bind, so the handler reports the rowkey of the entity bound
            // last; a null listener makes the tap do nothing.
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
