/*
 * Shows one favorited video in a list row: the constructor looks up the player, source label,
 * bottom bar, media label and delete button once per inflated row, and bindData later fills them
 * for a given item. bindData keeps the item in a field so the shared onClick can open the video
 * detail route with that item and the player's current playback state. The delete button reports
 * the item's rowkey to the favorite listener rather than navigating. bindData must run before a
 * tap on the source, bottom bar or media view, since their click listeners are attached only there
 * and only for a non-null item.
 */
package com.android.locallife.ui.mine.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.imageloader.ImageLoaderCompact;
import com.android.locallife.R;
import com.android.locallife.data.entity.VideoEntity;

public class FavoriteVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public Context context;
    public JZVideoPlayerStandard jzVideoPlayer;

    public TextView favorite_video_from;
    public TextView favorite_video_media;
    public RelativeLayout favorite_video_bottom_view;
    public TextView tv_favorite_delete;
    public VideoEntity.ItemEntity entity;

    public FavoriteVideoViewHolder(View mView) {
        super(mView);
        jzVideoPlayer=mView.findViewById(R.id.favorite_videoplayer);
        favorite_video_from = mView.findViewById(R.id.favorite_video_from);
        favorite_video_bottom_view = mView.findViewById(R.id.favorite_video_bottom_view);
        favorite_video_media = mView.findViewById(R.id.favorite_video_media);
        tv_favorite_delete = mView.findViewById(R.id.tv_favorite_delete);
        tv_favorite_delete.setOnClickListener(this);
        // Both labels start hidden; bindData sets the source text but not the visibility, so they
        // stay invisible unless other code shows them.
        favorite_video_from.setVisibility(View.INVISIBLE);
        favorite_video_media.setVisibility(View.INVISIBLE);
    }

    public void bindData(final Context context, final VideoEntity.ItemEntity entity, BaseFavoriteViewHolder.OnFavoriteListener listener) {
        this.context = context;
        this.entity=entity;
        if (entity != null) {
            favorite_video_from.setOnClickListener(this);
            favorite_video_bottom_view.setOnClickListener(this);
            favorite_video_media.setOnClickListener(this);
            // SCREEN_WINDOW_LIST sets the player up in its list-row mode with the item's video
            // path and title.
            jzVideoPlayer.setUp(entity.video_path
                    , JZVideoPlayerStandard.SCREEN_WINDOW_LIST, entity.title);
            // Only the first image becomes the thumbnail; with a null or empty list the thumbnail
            // is left as it was, which on a recycled row can be the previous item's image.
            if (entity.imgs !=null && entity.imgs.size()>0) {
                ImageLoaderCompact.getInstance().loadImage(entity.imgs.get(0), jzVideoPlayer.thumbImageView);
            }

            favorite_video_from.setText(entity.source);
            // Replaces the holder-wide listener set in the constructor, so delete taps go to the
            // favorite listener with this item's rowkey; a null listener makes the tap do nothing.
            tv_favorite_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCancel(entity.rowkey);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.favorite_video_from) {
            // All three ids lead to the same route; currentState passes the row player's playback
            // state along with the item.
            ARouter.getInstance().build("/video/detail").withInt("currentState", jzVideoPlayer.currentState).withObject("entity", entity).navigation();
        } else if (v.getId() == R.id.favorite_video_bottom_view) {
            ARouter.getInstance().build("/video/detail").withInt("currentState", jzVideoPlayer.currentState).withObject("entity", entity).navigation();
        } else if (v.getId() == R.id.favorite_video_media) {
            ARouter.getInstance().build("/video/detail").withInt("currentState", jzVideoPlayer.currentState).withObject("entity", entity).navigation();
        }
    }
}
