/*
 * Holds the views of a favourited picture-set row: the constructor looks up the title, image,
 * comment, save checkbox and share views by id and exposes them as public fields. The holder
 * defines no bind method of its own, so the code that uses it fills these fields.
 */
package com.android.locallife.ui.mine.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.locallife.R;

/**
 * 收藏的图片组集viewholder
 */
public class FavoritePictureViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_title;
    public ImageView iv_image;
    public TextView tv_comment;
    public CheckBox tv_save;
    public TextView tv_share;

    public FavoritePictureViewHolder(View itemView) {
        super(itemView);
        tv_title = (TextView) itemView.findViewById(R.id.picture_title);
        iv_image = (ImageView) itemView.findViewById(R.id.picture_image);
        tv_comment = (TextView) itemView.findViewById(R.id.picture_comment);
        tv_save = (CheckBox) itemView.findViewById(R.id.picture_save);
        tv_share = (TextView) itemView.findViewById(R.id.picture_share);
    }
}
