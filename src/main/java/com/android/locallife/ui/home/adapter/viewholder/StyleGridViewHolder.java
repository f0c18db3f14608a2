/*
 * Shows a news item with its title, comment count, source, friendly publish time and read count,
 * and up to three images in three fixed slots. It is built without an activity, so it only
 * displays data and sets no listeners.
 */
package com.android.locallife.ui.home.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.core.imageloader.ImageLoaderCompact;
import com.android.locallife.R;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.utils.CommonUtils;

public class StyleGridViewHolder<T extends HomeEntity.HomeItemEntity> extends BaseHomeViewHolder<T> {
    public TextView tv_title;
    public ImageView iv_image1;
    public ImageView iv_image2;
    public ImageView iv_image3;
    public TextView tv_from;
    public TextView tv_comment;
    public TextView tv_time;
    public TextView tv_read_num;

    public StyleGridViewHolder(View view) {
        super(view);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_image1 = (ImageView) view.findViewById(R.id.iv_image1);
        iv_image2 = (ImageView) view.findViewById(R.id.iv_image2);
        iv_image3 = (ImageView) view.findViewById(R.id.iv_image3);
        tv_from = (TextView) view.findViewById(R.id.tv_from);
        tv_comment = (TextView) view.findViewById(R.id.tv_comment);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_read_num = (TextView) view.findViewById(R.id.tv_read_num);
    }

    @Override
    public void bindData(HomeEntity.HomeItemEntity model) {
        if (model != null) {
            tv_title.setText(model.title);
            // The comment count is followed by the label, e.g. 5 becomes "5评论".
            tv_comment.setText(model.commentcnt+"评论");
            tv_from.setText(model.source);
            tv_time.setText(CommonUtils.getFriendlytime(model.publish_time));
            // Each URL is trimmed before loading; images after the third are skipped, e.g. two
            // images fill slots one and two.
            if (model.images!=null&& model.images.size()>0){
                for (int i = 0; i < model.images.size(); i++) {
                    if (i==0) {
                        ImageLoaderCompact.getInstance().loadImage(model.images.get(i).trim(), iv_image1);
                    }else  if (i==1) {
                        ImageLoaderCompact.getInstance().loadImage(model.images.get(i).trim(), iv_image2);
                    }else  if (i==2) {
                        ImageLoaderCompact.getInstance().loadImage(model.images.get(i).trim(), iv_image3);
                    }
                }
            }
            // 图片不足三张时清空多出的格子，不留复用前的图片
            int count = model.images == null ? 0 : model.images.size();
            // Loading a null URL clears a slot: with two images only the third slot is cleared,
            // and with none all three are.
            if (count < 1) ImageLoaderCompact.getInstance().loadImage(null, iv_image1);
            if (count < 2) ImageLoaderCompact.getInstance().loadImage(null, iv_image2);
            if (count < 3) ImageLoaderCompact.getInstance().loadImage(null, iv_image3);

            // Read count is the number followed by the label, e.g. 120 becomes "120 阅读数".
            tv_read_num.setText(model.read_num+" 阅读数");
        }
    }
}
