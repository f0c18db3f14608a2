/*
 * Binds a favourited anthology entry that has a picture. The row shows the title, an optional
 * author-and-anthology line and the first image, and its delete button reports the entry's rowkey
 * to the listener passed to bindData. The like, copy and save controls are hidden once at
 * construction, so bindData only sets the content and the delete handler.
 */
package com.android.locallife.ui.mine.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.core.imageloader.ImageLoaderCompact;
import com.android.locallife.R;
import com.android.locallife.data.entity.HomeEntity;

/**
 * 收藏的文集条目-图片
 */
public class FavoriteSfhImgHolder<T extends HomeEntity.HomeItemEntity> extends BaseFavoriteViewHolder {

    public TextView tv_title;
    public ImageView iv_image;
    public CheckBox ck_like;
    public TextView tv_copy;
    public TextView tv_anthology;
    public CheckBox ck_save;
    public TextView tv_delete;
    public LinearLayout anthology_container;

    public FavoriteSfhImgHolder(Context context, View itemView) {
        super(context, itemView);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        ck_like = (CheckBox) itemView.findViewById(R.id.ck_like);
        tv_copy = (TextView) itemView.findViewById(R.id.tv_copy);
        tv_anthology = (TextView) itemView.findViewById(R.id.tv_anthology);
        ck_save = (CheckBox) itemView.findViewById(R.id.ck_save);
        tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
        anthology_container = itemView.findViewById(R.id.anthology_container);
        // INVISIBLE rather than GONE keeps the space these controls take in the layout, while only
        // delete stays tappable.
        ck_like.setVisibility(View.INVISIBLE);
        tv_copy.setVisibility(View.INVISIBLE);
        ck_save.setVisibility(View.INVISIBLE);
        tv_delete.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindData(HomeEntity.HomeItemEntity data, OnFavoriteListener listener) {

        final HomeEntity.HomeItemEntity entity = data;
        final OnFavoriteListener favoriteListener = listener;

        if (entity != null) {
            tv_title.setText(entity.title);
            // The line shows only when author and anthology are both non-empty: author A with
            // anthology B reads A《B》. If either is missing, the whole container is hidden.
            if (TextUtils.isEmpty(entity.author) || TextUtils.isEmpty(entity.anthology)) {
                anthology_container.setVisibility(View.GONE);
            } else {
                anthology_container.setVisibility(View.VISIBLE);
                tv_anthology.setText(entity.author + "《" + entity.anthology + "》");
            }
            // Loads only the first image, trimmed. With no images, iv_image is cleared.
            if (entity.images != null && entity.images.size() > 0) {
                ImageLoaderCompact.getInstance().loadImage(entity.images.get(0).trim(), iv_image);
            } else {
                ImageLoaderCompact.getInstance().loadImage(null, iv_image);
            }
            // Each bind installs a new click listener, so a recycled holder reports the rowkey of
            // the entry bound last; with a null listener the tap does nothing.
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
