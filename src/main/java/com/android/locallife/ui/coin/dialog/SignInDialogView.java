/*
 * Shows the non-cancelable sign-in reward dialog, telling the user how many coins or how much
 * money the sign-in earned. initView wires the single dismiss button and fills the message from
 * the task response item. There are two share paths. onResult runs when this object is registered
 * as the share listener and reports SHARE_BOX. share runs only for a logged-in user and passes its
 * own listener, which shows a toast and reports SHARE_SIGN.
 */
package com.android.locallife.ui.coin.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.locallife.R;
import com.android.locallife.base.BaseShareActivity;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.CoinRepository;
import com.android.locallife.listener.ShareListener;
import com.android.locallife.manager.UserManager;
import com.android.locallife.type.AwardType;
import com.android.locallife.type.TaskType;
import com.android.locallife.ui.coin.entity.CompleteTaskEntity;
import com.android.locallife.utils.ShareHelper;
import com.android.locallife.widget.dialog.DialogView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * 签到弹框
 */
public class SignInDialogView implements DialogView, UMShareListener {
    public BaseShareActivity activity;
    public CompleteTaskEntity.ItemEntity entity;

    public TextView signin_reward_coin_count;

    public SignInDialogView(BaseShareActivity activity, CompleteTaskEntity.ItemEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void initView(final Dialog dialog) {
        // The back key cannot dismiss the dialog, so the button below is the way to close it.
        dialog.setCancelable(false);
        signin_reward_coin_count = dialog.findViewById(R.id.signin_reward_coin_count);
        // The only wired button just dismisses the dialog; it does not start sharing.
        dialog.findViewById(R.id.sigin_go_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // String.format puts the amount string into the message, so integral 20 gives
        // 获得20个金币，明天也要来签到呦. Other award types or a null entity leave the layout text unchanged.
        if (entity != null) {
            if (AwardType.INTEGRAL.getValue().equals(entity.award_type)) {
                signin_reward_coin_count.setText(String.format("获得%s个金币，明天也要来签到呦", entity.integral));
            } else if (AwardType.MONEY.getValue().equals(entity.award_type)) {
                signin_reward_coin_count.setText(String.format("获得%s元，明天也要来签到呦", entity.money));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_singin;
    }

    @Override
    public int getThemeResId() {
        return R.style.OpenBoxDialogStyle;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // Runs only when this object itself is the share listener. It reports the SHARE_BOX task
        // type and shows a toast only if the server call succeeds.
        CoinRepository.createRepository().completeTask(TaskType.SHARE_BOX.value(), new ConnectionCallBack<CompleteTaskEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CompleteTaskEntity response) {
                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {

            }

            @Override
            public void onEnd() {

            }
        });
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }

    public void share() {
        // When the user is not logged in, nothing happens and no message is shown.
        if (UserManager.getInstance().isLogin()) {
            UMWeb web = new UMWeb("https://test.share.example/share/hongbao.html?share_code=" + UserManager.getInstance().getShareCode());
            web.setTitle("我在本地乐享阅读秒赚零花钱，快来本地乐享一起嗨，一起赚~");
            web.setDescription(" ");
            // The anonymous ShareListener, not this object, receives the result, so onResult above
            // is not reached through this path.
            ShareHelper.directShare(activity, web, SHARE_MEDIA.WEIXIN_CIRCLE, new ShareListener() {
                @Override
                public void onResult(SHARE_MEDIA platform) {
                    super.onResult(platform);
                    // A toast appears as soon as the share reports success, and a second one
                    // appears if the SHARE_SIGN completion also succeeds. A failed completion
                    // shows nothing.
                    Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    CoinRepository.createRepository().completeTask(TaskType.SHARE_SIGN.value(), new ConnectionCallBack<CompleteTaskEntity>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(CompleteTaskEntity response) {
                            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onFailure(Throwable e, boolean isNetWorkError) {

                        }

                        @Override
                        public void onEnd() {

                        }
                    });
                }
            });
        }
    }
}
