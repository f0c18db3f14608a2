/*
 * Binds a home item to a row with a list-mode video player, a source label and a comment count,
 * and opens the "/video/detail" route when the source, bottom bar or comment count is clicked. On
 * a click, if the row's player has a currentState above 0, that player is taken out of the
 * container and a new one, set up with the same video and thumbnail, takes its place with the same
 * layout params and id. The detail route gets a VideoEntity.ItemEntity copied from the home item,
 * together with the clicked player's state.
 */
package com.android.locallife.ui.video.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.imageloader.ImageLoaderCompact;
import com.android.locallife.R;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.data.entity.VideoEntity;
import com.android.locallife.ui.home.adapter.viewholder.BaseHomeViewHolder;

public class VideoViewHolder extends BaseHomeViewHolder implements View.OnClickListener {

    public Context context;
    public JZVideoPlayerStandard jzVideoPlayer;
    public FrameLayout player_container;
    /**
     * The item from the last bindData; onClick reads it.
     */
    public HomeEntity.HomeItemEntity entity;
    public TextView video_from;
    public RelativeLayout video_bottom_view;
    public TextView video_comment;

    public VideoViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        jzVideoPlayer = itemView.findViewById(R.id.videoplayer);
        video_from = itemView.findViewById(R.id.video_from);
        video_bottom_view = itemView.findViewById(R.id.video_bottom_view);
        video_comment = itemView.findViewById(R.id.video_comment);
        player_container = itemView.findViewById(R.id.player_container);
    }

    @Override
    public void bindData(HomeEntity.HomeItemEntity entity) {
        this.entity = entity;
        if (this.entity != null) {
            // Click listeners are set only when entity is non-null, so onClick always has an
            // entity to copy.
            video_from.setOnClickListener(this);
            video_bottom_view.setOnClickListener(this);
            video_comment.setOnClickListener(this);
            video_comment.setText(String.valueOf(this.entity.commentcnt));
            // An earlier click may have replaced the player in the container; set up the one shown.
            jzVideoPlayer = player_container.findViewById(R.id.videoplayer);
            jzVideoPlayer.setUp(this.entity.video_path, JZVideoPlayerStandard.SCREEN_WINDOW_LIST, this.entity.title);
            if (this.entity.images != null && this.entity.images.size() > 0) {
                // The first image becomes the thumbnail; with no images, the thumbnail is left as
                // it was.
                ImageLoaderCompact.getInstance().loadImage(this.entity.images.get(0), jzVideoPlayer.thumbImageView);
            }
            video_from.setText(this.entity.source);
        }
    }


    @Override
    public void onClick(View view) {
        // Looked up again, because an earlier click may have swapped in a new player.
        JZVideoPlayerStandard player = player_container.findViewById(R.id.videoplayer);
        jzVideoPlayer = player;
        // Only a player whose currentState is above 0 is swapped out.
        if (jzVideoPlayer.currentState > 0) {
            // Detach the playing player and put a fresh one in its place
            if (jzVideoPlayer != null) {
                player_container.removeView(jzVideoPlayer);
            }
            // The detached player's layout params are reused so the new one fills the same space.
            ViewGroup.LayoutParams lp = jzVideoPlayer.getLayoutParams();
            // Takes the media manager's shared texture view out of the old player's texture
            // container.
            jzVideoPlayer.textureViewContainer.removeView(JZMediaManager.textureView);
            JZVideoPlayerStandard v = new JZVideoPlayerStandard(context);
            // The same id lets later findViewById(R.id.videoplayer) lookups in bindData and
            // onClick find the new player.
            v.setId(R.id.videoplayer);
            player_container.addView(v, lp);
            v.setUp(entity.video_path, JZVideoPlayerStandard.SCREEN_WINDOW_LIST, entity.title);
            if (entity.images != null && entity.images.size() > 0) {
                ImageLoaderCompact.getInstance().loadImage(entity.images.get(0), v.thumbImageView);
            }
        }

        // The detail reads a VideoEntity.ItemEntity, whose pictures are in imgs.
        VideoEntity.ItemEntity video = new VideoEntity.ItemEntity();
        video.rowkey = entity.rowkey;
        video.title = entity.title;
        video.source = entity.source;
        video.video_path = entity.video_path;
        video.imgs = entity.images;
        video.commentcnt = entity.commentcnt;
        video.timestamp = entity.timestamp;
        video.isvideo = entity.isvideo;
        video.playtype = entity.playtype;
        // All three ids go to the same route. currentState comes from jzVideoPlayer, which still
        // points to the player shown at click time, not to the one put in its place.
        if (view.getId() == R.id.video_from) {
            ARouter.getInstance()
                    .build("/video/detail")
                    .withInt("currentState", jzVideoPlayer.currentState)
                    .withObject("entity", video).navigation();
        } else if (view.getId() == R.id.video_bottom_view) {
            ARouter.getInstance()
                    .build("/video/detail")
                    .withInt("currentState", jzVideoPlayer.currentState)
                    .withObject("entity", video).navigation();
        } else if (view.getId() == R.id.video_comment) {
            ARouter.getInstance()
                    .build("/video/detail")
                    .withInt("currentState", jzVideoPlayer.currentState)
                    .withObject("entity", video).navigation();
        }


    }
}
