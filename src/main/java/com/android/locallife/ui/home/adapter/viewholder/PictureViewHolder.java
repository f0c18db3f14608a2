/*
 * Shows a picture feed item with its title, first image, comment count and read count, and wires a
 * save checkbox and a share button. bindData installs listeners that capture the bound item, so
 * taps on a reused row act on whichever item was bound last. Checking the box calls addFavorite
 * and unchecking calls cancelFavorite. addFavorite sends guests to the login route and unchecks
 * the box, and it also unchecks the box when the add request fails. Sharing builds a web link from
 * the item URL and adds the user's share code when logged in.
 */
package com.android.locallife.ui.home.adapter.viewholder;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import com.android.locallife.manager.UserManager;
import com.android.locallife.utils.ShareHelper;
import com.umeng.socialize.media.UMWeb;

public class PictureViewHolder<T extends HomeEntity.HomeItemEntity> extends BaseHomeViewHolder {
    public TextView tv_title;
    public ImageView iv_image;
    public TextView tv_comment;
    public TextView tv_share;
    public TextView tv_read_num;
    public CheckBox tv_save;

    public PictureViewHolder(View view,Activity activity) {
        super(view,activity);
        tv_title = (TextView) view.findViewById(R.id.picture_title);
        iv_image = (ImageView) view.findViewById(R.id.picture_image);
        tv_comment = (TextView) view.findViewById(R.id.picture_comment);
        tv_save = (CheckBox) view.findViewById(R.id.picture_save);
        tv_share = (TextView) view.findViewById(R.id.picture_share);
        tv_read_num = (TextView) view.findViewById(R.id.tv_read_num);
    }

    @Override
    public void bindData(final HomeEntity.HomeItemEntity entity) {
        if (entity != null) {
            tv_title.setText(entity.title);
            // Only the first image URL is loaded, into the single image view.
            if (entity.images.size()>0){
                ImageLoaderCompact.getInstance().loadImage(entity.images.get(0), iv_image);
            }
            // 复用时先移除旧监听再复位，不带上一条数据的收藏状态
            tv_save.setOnCheckedChangeListener(null);
            tv_save.setChecked(false);
            // The listener is attached after the reset, so the reset itself does not call
            // addFavorite or cancelFavorite.
            tv_save.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        addFavorite(entity.rowkey);
                    }else {
                        cancelFavorite(entity.rowkey);
                    }
                }
            });

            tv_comment.setText(String.valueOf(entity.commentcnt));
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared link is the item URL, plus a share_code query parameter when the
                    // user is logged in; guests share the URL unchanged.
                    Uri.Builder mBuilder = Uri.parse(entity.url).buildUpon();
                    if (UserManager.getInstance().isLogin()) mBuilder.appendQueryParameter("share_code", UserManager.getInstance().getShareCode());

                    UMWeb web = new UMWeb(mBuilder.build().toString());
                    web.setTitle(entity.title);
                    // The description is a single space rather than being left unset.
                    web.setDescription(" ");

                    ShareHelper.share(activity, web, null);
                }
            });

            // Read count is the number followed by the label, e.g. 120 becomes "120 阅读数".
            tv_read_num.setText(entity.read_num+" 阅读数");
        }
    }

    /**
     * Logged-in users get a favorite request for the rowkey; guests are sent to the login route
     * and the box is unchecked without any request.
     */
    public void addFavorite(String rowkey){
        if (!UserManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/mine/login").navigation();
            tv_save.setChecked(false);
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
                // A failed add puts the box back to unchecked, so it does not stay checked after
                // an unsuccessful request.
                tv_save.setChecked(false);
            }

            @Override
            public void onEnd() {}
        });
    }

    /**
     * Removes the favorite through a MineRepository created on each call; success shows a toast
     * and failure does nothing.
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
}
