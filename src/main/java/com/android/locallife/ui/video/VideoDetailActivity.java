/*
 * Shows one video with its player, recommended videos, comment count and a bottom bar for
 * commenting, sharing and saving as a favorite. The routed entity drives everything: onCreate
 * restores the player state passed in currentState, then videoDetail loads the detail, whose
 * tuijian list feeds the adapter. Comments posted here or in VideoCommentActivity raise a
 * VideoCommentChangeEvent, which onCommentChange receives through the event bus to bump the shown
 * count. Tapping the count opens the comment page, and tapping a recommendation opens this route
 * again with that item.
 */
package com.android.locallife.ui.video;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.BaseEntity;
import com.android.core.imageloader.ImageLoaderCompact;
import com.android.locallife.R;
import com.android.locallife.base.BaseShareActivity;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.HomeRepository;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.VideoRepository;
import com.android.locallife.data.entity.VideoDetailEntity;
import com.android.locallife.data.entity.VideoEntity;
import com.android.locallife.eventbus.BindEventBus;
import com.android.locallife.eventbus.EventBusHelper;
import com.android.locallife.eventbus.event.VideoCommentChangeEvent;
import com.android.locallife.manager.UserManager;
import com.android.locallife.ui.video.adapter.VideoDetailAdapter;
import com.android.locallife.utils.ShareHelper;
import com.android.locallife.widget.LoadingView;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
@Route(path = "/video/detail")
public class VideoDetailActivity extends BaseShareActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Last loaded detail; it is null until videoDetail succeeds, and list rows map to its tuijian
     * list by position.
     */
    public VideoDetailEntity detailEntity;

    @Autowired
    public VideoEntity.ItemEntity entity;

    /**
     * Player state handed over by the previous screen; 0 or less means the player starts fresh.
     */
    @Autowired
    public int currentState;


    private LoadingView loadingView;

    private JZVideoPlayerStandard videoPlayer;

    private LinearLayout video_bottom_menu;


    private TextView video_bottom_comment_send;

    private EditText video_bottom_comment;

    private TextView video_comment_count;

    private TextView video_comment;

    private TextView video_share;

    private CheckBox video_save;

    private ListView listView;
    private VideoDetailAdapter mAdapter;
    private LinearLayout video_bottom_menu_send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        ARouter.getInstance().inject(this);

        loadingView = findViewById(R.id.loading_view);
        videoPlayer = findViewById(R.id.videoplayer);
        video_bottom_menu = findViewById(R.id.video_bottom_menu);
        video_comment = findViewById(R.id.video_comment);
        video_comment.setOnClickListener(this);
        video_comment_count = findViewById(R.id.video_comment_count);
        video_comment_count.setOnClickListener(this);
        video_share = findViewById(R.id.video_share);
        video_share.setOnClickListener(this);
        video_save = findViewById(R.id.video_save);
        // addFavorite unchecks the box when logged out or on failure, and that setChecked(false)
        // comes back here and calls cancelFavorite.
        video_save.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    addFavorite();
                } else {
                    cancelFavorite();
                }
            }
        });
        video_bottom_menu_send = findViewById(R.id.video_bottom_menu_send);
        video_bottom_comment = findViewById(R.id.video_bottom_comment);
        video_bottom_comment_send = findViewById(R.id.video_bottom_comment_send);
        video_bottom_comment_send.setOnClickListener(this);

        listView = findViewById(R.id.video_detail_listview);
        listView.setOnItemClickListener(this);

        mAdapter = new VideoDetailAdapter(this);
        listView.setAdapter(mAdapter);

        if (entity != null) {
            // Uses the first image as thumbnail, so entity.imgs needs at least one element.
            ImageLoaderCompact.getInstance().loadImage(entity.imgs.get(0), videoPlayer.thumbImageView);
            // A positive state restores the player. A playing state is set to paused and then
            // resumed by goOnPlayOnResume, while other states are applied as they are; in both
            // cases the texture view is attached and this player is registered as the first floor.
            if (currentState > 0) {
                videoPlayer.setUp(entity.video_path, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                if (currentState == JZVideoPlayer.CURRENT_STATE_PLAYING) {
                    videoPlayer.setState(JZVideoPlayer.CURRENT_STATE_PAUSE);
                    videoPlayer.addTextureView();
                    JZVideoPlayerManager.setFirstFloor(videoPlayer);
                    JZVideoPlayer.goOnPlayOnResume();
                } else {
                    videoPlayer.setState(currentState);
                    videoPlayer.addTextureView();
                    JZVideoPlayerManager.setFirstFloor(videoPlayer);
                }
            } else {
                videoPlayer.setUp(entity.video_path, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
            }
            // The player's own back button finishes the activity.
            videoPlayer.backButton.setVisibility(View.VISIBLE);
            videoPlayer.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        if (entity != null)
            videoDetail(entity.rowkey);
    }

    @Override
    public void onClick(View view) {
        // The comment button swaps the icon bar for the input bar; sending non-empty text posts it
        // and swaps back, while empty text only shows a toast.
        if (view.getId() == R.id.video_comment) {
            video_bottom_menu.setVisibility(View.GONE);
            video_bottom_menu_send.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.video_comment_count) {
            // Passes the rowKey extra that VideoCommentActivity's injector reads.
            ARouter.getInstance().build("/video/comment").withString("rowKey", entity.rowkey).navigation();
        } else if (view.getId() == R.id.video_share) {
            share();
        } else if (view.getId() == R.id.video_bottom_comment_send) {
            String content = video_bottom_comment.getText().toString();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(VideoDetailActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
            } else {
                addComment(content);
                video_bottom_menu_send.setVisibility(View.GONE);
                video_bottom_menu.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the players when the screen leaves the foreground so video does not keep
        // playing.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Sends an add-favorite request when logged in; otherwise it opens the login route and
     * unchecks the box.
     */
    public void addFavorite() {
        if (!UserManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/mine/login").navigation();
            video_save.setChecked(false);
        } else {
            HomeRepository.getInstance().addFavorite(entity.rowkey, new ConnectionCallBack<BaseEntity>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(BaseEntity baseEntity) {
                    Toast.makeText(VideoDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Throwable throwable, boolean isNetworkError) {
                    video_save.setChecked(false);
                }

                @Override
                public void onEnd() {
                }
            });
        }
    }

    /**
     * Sends the cancel request for this video; only success gives feedback, as a toast.
     */
    private void cancelFavorite() {
        MineRepository repository = MineRepository.createRepository();
        repository.cancelFavorite(entity.rowkey, new ConnectionCallBack<BaseEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                Toast.makeText(VideoDetailActivity.this, "收藏已取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetworkError) {

            }

            @Override
            public void onEnd() {
            }
        });
    }


    /**
     * Loads the detail for rowkey and shows the loading view from start to end. On success the
     * recommendations fill the list and the count label shows the routed entity's commentcnt. A
     * failure leaves the screen unchanged.
     */
    public void videoDetail(String rowkey) {
        VideoRepository repository = VideoRepository.createRepository();
        repository.videoDetail(rowkey, new ConnectionCallBack<VideoDetailEntity>() {
            @Override
            public void onStart() {
                loadingView.showLoading();
            }

            @Override
            public void onSuccess(VideoDetailEntity data) {
                detailEntity = data;
                if (data != null && data.tuijian != null) {
                    mAdapter.setData(data.tuijian);
                    // The count comes from the routed entity, not the loaded detail, so
                    // onCommentChange increments the same counter that is shown.
                    video_comment_count.setText(String.valueOf(entity.commentcnt));
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetworkError) {
            }

            @Override
            public void onEnd() {
                loadingView.dismissLoading();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChange(VideoCommentChangeEvent event) {
        // Only events for this video count; the pre-increment updates entity.commentcnt before
        // display, so 3 becomes 4 both on screen and in the entity.
        if (event != null && entity.rowkey.equals(event.rowKey)) {
            video_comment_count.setText(String.valueOf(++entity.commentcnt));

        }
    }

    /**
     * Posts a top-level comment, passing empty strings for the two further arguments. On success
     * it clears the input and raises the same change event that onCommentChange handles.
     */
    public void addComment(String content) {
        if (entity != null) {
            VideoRepository repository = VideoRepository.createRepository();
            repository.videoAddComment(entity.rowkey, content, "", "", new ConnectionCallBack<BaseEntity>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(BaseEntity data) {
                    video_bottom_comment.setText("");
                    Toast.makeText(VideoDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                    VideoCommentChangeEvent event = new VideoCommentChangeEvent();
                    event.rowKey = entity.rowkey;
                    EventBusHelper.sendEvent(event);
                }

                @Override
                public void onFailure(Throwable throwable, boolean isNetworkError) {
                    Toast.makeText(VideoDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onEnd() {

                }
            });
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Opens this route again for the tapped recommendation, passing it as an object extra that
        // the injector parses back from JSON; position indexes detailEntity.tuijian directly.
        ARouter.getInstance().build("/video/detail").withObject("entity", detailEntity.tuijian.get(position)).navigation();
    }


    /**
     * Shares the video link, with share_code appended when a login cookie exists, titled with
     * entity.title and using the first image as thumbnail.
     */
    public void share() {
        if (entity != null) {
            Uri uri = Uri.parse(entity.video_path);
            Uri.Builder builder = uri.buildUpon();
            if(UserManager.getInstance().getLoginCookie(VideoDetailActivity.this) != null) {
                builder.appendQueryParameter("share_code",UserManager.getInstance().getShareCode());
            }
            UMVideo video = new UMVideo(builder.build().toString());
            video.setTitle(entity.title);
            video.setDescription(" ");
            video.setThumb(new UMImage(this, entity.imgs.get(0)));
            ShareHelper.shareVideo(this, video, this);
        }

    }

}
