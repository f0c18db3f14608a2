/*
 * Shows a news item with one large image plus its title, comment count, source, friendly publish
 * time and read count; it holds no activity and sets no listeners.
 */
package com.android.locallife.ui.home.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.core.imageloader.ImageLoaderCompact;
import com.android.locallife.R;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.utils.CommonUtils;

public class StyleLargeViewHolder<T extends HomeEntity.HomeItemEntity> extends BaseHomeViewHolder<T> {
    public TextView tv_title;
    public ImageView iv_image;
    public TextView tv_from;
    public TextView tv_comment;
    public TextView tv_time;
    public TextView tv_read_num;

    public StyleLargeViewHolder(View view) {
        super(view);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_image = (ImageView) view.findViewById(R.id.iv_image);
        tv_from = (TextView) view.findViewById(R.id.tv_from);
        tv_comment = (TextView) view.findViewById(R.id.tv_comment);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_read_num = (TextView) view.findViewById(R.id.tv_read_num);
    }

    @Override
    public void bindData(HomeEntity.HomeItemEntity model) {
        if (model != null) {
            tv_title.setText(model.title);
            // The comment count is followed by the label, e.g. 7 becomes "7评论".
            tv_comment.setText(model.commentcnt+"评论");
            tv_from.setText(model.source);
            tv_time.setText(CommonUtils.getFriendlytime(model.publish_time));
            // Only the first URL is loaded, trimmed of surrounding whitespace; a null or empty
            // list loads nothing.
            if (model.images!=null&& model.images.size()>0){
                ImageLoaderCompact.getInstance().loadImage(model.images.get(0).trim(), iv_image);
            }
            // Read count is the number followed by the label, e.g. 300 becomes "300 阅读数".
            tv_read_num.setText(model.read_num+" 阅读数");
        }
    }
}
