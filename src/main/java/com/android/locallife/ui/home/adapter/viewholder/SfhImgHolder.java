/*
 * Shows an image item with its title, an optional author and anthology line, its first image and
 * its like count, and wires copy, like and save controls. Copy puts the title on the clipboard.
 * Toggling the like box in either direction calls addLike, and the reply's is_like decides the
 * message. The holder then posts a LikeCountChangeEvent for the rowkey instead of changing its own
 * views. The save box runs the add-or-cancel favorite flow, with a login check first.
 */
package com.android.locallife.ui.home.adapter.viewholder;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.BaseEntity;
import com.android.core.imageloader.ImageLoaderCompact;
import com.android.locallife.R;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.HomeRepository;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.data.entity.LikeEntity;
import com.android.locallife.eventbus.EventBusHelper;
import com.android.locallife.eventbus.event.LikeCountChangeEvent;
import com.android.locallife.manager.UserManager;

public class SfhImgHolder<T extends HomeEntity.HomeItemEntity> extends BaseHomeViewHolder {
    public TextView tv_title;
    public ImageView iv_image;
    public TextView tv_copy;
    public CheckBox ck_like;
    public TextView tv_anthology;
    public CheckBox ck_save;
    public LinearLayout anthology_container;

    public SfhImgHolder(View view, Activity activity) {
        super(view,activity);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_image = (ImageView) view.findViewById(R.id.iv_image);
        ck_like = (CheckBox) view.findViewById(R.id.ck_like);
        tv_copy = (TextView) view.findViewById(R.id.tv_copy);
        tv_anthology = (TextView) view.findViewById(R.id.tv_anthology);
        ck_save = (CheckBox) view.findViewById(R.id.ck_save);
        anthology_container = (LinearLayout) view.findViewById(R.id.anthology_container);
    }

    @Override
    public void bindData(final HomeEntity.HomeItemEntity entity) {
        if (entity != null) {
            tv_title.setText(entity.title);
            tv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the title text, using the activity passed to the constructor to reach
                    // the clipboard service.
                    ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(entity.title);
                    Toast.makeText(activity, "复制成功", Toast.LENGTH_LONG).show();
                }
            });
            tv_title.setText(entity.title);

            // The line shows only when both author and anthology are non-empty, e.g. author A and
            // anthology B show as A《B》; if either is missing, the whole container is hidden.
            if (TextUtils.isEmpty(entity.author)||TextUtils.isEmpty(entity.anthology)) {
                anthology_container.setVisibility(View.GONE);
            }else{
                anthology_container.setVisibility(View.VISIBLE);
                tv_anthology.setText(entity.author+"《"+entity.anthology+"》");
            }

            // Only the first image URL is loaded, into the single image view.
            if (entity.images.size()>0){
                ImageLoaderCompact.getInstance().loadImage(entity.images.get(0), iv_image);
            }

            // The count text comes straight from the item; a like tap does not change it in this
            // holder.
            ck_like.setText(String.valueOf(entity.like_count));
            // 先移除旧监听，避免复用时setChecked触发上一条数据的点赞
            ck_like.setOnCheckedChangeListener(null);
            // is_like 0 means unchecked and 1 means checked; any other value leaves the box as it
            // already was.
            if (entity.is_like==0){
                ck_like.setChecked(false);
            }else if (entity.is_like==1){
                ck_like.setChecked(true);
            }
            // Attached after the state is restored, so restoring is_like does not send a like
            // request; the new checked value itself is ignored.
            ck_like.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    addLike(entity.rowkey);
                }
            });

            // 复用时先移除旧监听再复位，不带上一条数据的收藏状态
            ck_save.setOnCheckedChangeListener(null);
            ck_save.setChecked(false);
            ck_save.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        addFavorite(entity.rowkey);
                    }else {
                        cancelFavorite(entity.rowkey);
                    }
                }
            });
        }
    }

    /**
     * Logged-in users get a favorite request for the rowkey; guests are sent to the login route
     * and the box is unchecked without any request.
     */
    public void addFavorite(String rowkey){
        if (!UserManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/mine/login").navigation();
            ck_save.setChecked(false);
            return;
        }
        HomeRepository.getInstance().addFavorite(rowkey, new ConnectionCallBack<BaseEntity>() {
            @Override
            public void onStart() {}
            @Override
            public void onSuccess(BaseEntity data) {
                Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) {
                // Unchecks the box again after a failed add.
                ck_save.setChecked(false);
            }

            @Override
            public void onEnd() {}
        });
    }

    /**
     * Cancels through a MineRepository created on each call; success shows a toast and failure
     * does nothing.
     */
    private void cancelFavorite(String rowkey) {
        MineRepository repository = MineRepository.createRepository();
        repository.cancelFavorite(rowkey, new ConnectionCallBack<BaseEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseEntity data) {
                Toast.makeText(activity, "收藏已取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) {

            }

            @Override
            public void onEnd() {

            }
        });
    }

    /**
     * One request serves both liking and unliking: the reply's is_like picks the message, 0 for
     * cancelled and 1 for liked, and a null reply is ignored.
     */
    public void addLike(final String rowkey){
        HomeRepository.getInstance().addLike(rowkey, new ConnectionCallBack<LikeEntity>() {
            @Override
            public void onStart() {}
            @Override
            public void onSuccess(LikeEntity data) {
                if (data != null) {
                    if (data.is_like==0){
                        Toast.makeText(activity, "取消点赞", Toast.LENGTH_SHORT).show();
                    }else if (data.is_like==1){
                        Toast.makeText(activity, "点赞成功", Toast.LENGTH_SHORT).show();
                    }
                    // The new like data is broadcast together with the rowkey, rather than being
                    // applied to this row's views.
                    EventBusHelper.sendEvent(new LikeCountChangeEvent(rowkey, data));
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkError) {}

            @Override
            public void onEnd() {}
        });
    }

}
