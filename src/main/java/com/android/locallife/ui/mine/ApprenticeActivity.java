/*
 * Shows the user's apprentice earnings, counts and invitation code, and lets them share an invite
 * link to gain apprentices. onCreate wires the views and calls apprenticeInfo once, which fills
 * the labels and keeps the code in mInvitationCode for the copy button. share() opens a share
 * board: custom entries open other screens, while real platforms go through
 * ShareHelper.directShare with this activity as the result listener. When a share result then
 * reaches onResult, the share-apprentice task is reported to CoinRepository.
 */
package com.android.locallife.ui.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.locallife.R;
import com.android.locallife.base.BaseShareActivity;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.CoinRepository;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.entity.ApprenticeEntity;
import com.android.locallife.manager.UserManager;
import com.android.locallife.type.TaskType;
import com.android.locallife.ui.coin.entity.CompleteTaskEntity;
import com.android.locallife.ui.mine.dialog.ApprenticeRuleDialogView;
import com.android.locallife.ui.mine.dialog.QrCodeDialogView;
import com.android.locallife.utils.ServerAddressConstants;
import com.android.locallife.utils.ShareHelper;
import com.android.locallife.widget.LoadingView;
import com.android.locallife.widget.TitleView;
import com.android.locallife.widget.dialog.CommonDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 收徒
 */
@Route(path = "/mine/apprentice")
public class ApprenticeActivity extends BaseShareActivity implements View.OnClickListener{

    private TitleView titleView;
    private LoadingView loadingView;
    private TextView invitation_code;
    private Button copy_invitation_code;
    private Button btn_apprentice;
    private TextView apprentice_income;
    private TextView apprentice_count;
    private TextView offspring_count;
    private LinearLayout apprenticeContainer;

    /**
     * Set only when apprenticeInfo succeeds with a non-null entity; until then it is null, and
     * that null is what the copy button places into the clip.
     */
    private String mInvitationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apprentice);

        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The title's right-hand view opens the apprentice rules dialog, a new dialog on each tap.
        titleView.setRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApprenticeRuleDialogView dialogView = new ApprenticeRuleDialogView();
                CommonDialog dialog = new CommonDialog(ApprenticeActivity.this, dialogView);
                dialog.show();
            }
        });

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        invitation_code = (TextView) findViewById(R.id.invitation_code);
        copy_invitation_code = (Button) findViewById(R.id.copy_invitation_code);
        copy_invitation_code.setOnClickListener(this);
        btn_apprentice = (Button) findViewById(R.id.btn_apprentice);
        btn_apprentice.setOnClickListener(this);
        apprentice_income = (TextView) findViewById(R.id.apprentice_income);
        apprentice_count = (TextView) findViewById(R.id.apprentice_count);
        offspring_count = (TextView) findViewById(R.id.offspring_count);
        apprenticeContainer = (LinearLayout) findViewById(R.id.apprentice_count_layout);
        apprenticeContainer.setOnClickListener(this);

        // The stats are fetched once per creation, so returning to this screen from another
        // activity does not refresh them.
        apprenticeInfo();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_apprentice){
            share();
        }else if(view.getId() == R.id.copy_invitation_code){
            // Copies the code received from the server, not the share code held by UserManager
            // that share() puts into the link.
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, mInvitationCode);
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(this,"已经复制到粘贴板",Toast.LENGTH_SHORT).show();
        }else if(view.getId() == R.id.apprentice_count_layout){
            // Tapping the apprentice-count row opens the list of apprentices registered at
            // "/mine/apprentice_list".
            ARouter.getInstance().build("/mine/apprentice_list").navigation();
        }
    }

    public void share(){
        // The invite link is the register URL with the locally stored share code appended, so it
        // does not depend on apprenticeInfo having finished.
        UMWeb web = new UMWeb(ServerAddressConstants.MINE_SHARE_REGISTER_URL + UserManager.getInstance().getShareCode());
        web.setTitle("阅读让我如此快乐，快来本地乐享跟我一起赚，一起嗨~");
        web.setDescription(" ");
        ShareHelper.apprenticeShare(this, web, new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // A null SHARE_MEDIA marks a custom board entry rather than a social platform;
                // such entries are told apart by their keyword, and any keyword other than the two
                // checked does nothing.
                if(share_media == null){

                    if("qunfa".equals(snsPlatform.mKeyword)){
                        ARouter.getInstance().build("/mine/mass/introduce").navigation();
                    }else if ("qrcode".equals(snsPlatform.mKeyword)){
                        QrCodeDialogView dialogView = new QrCodeDialogView();
                        CommonDialog dialog = new CommonDialog(ApprenticeActivity.this, dialogView);
                        dialog.show();
                    }

                }else{
                    // Passing this activity as the listener is what later routes the share result
                    // into onResult below.
                    ShareHelper.directShare(ApprenticeActivity.this, web, share_media, ApprenticeActivity.this);
                }
            }
        });
    }


    /**
     * 徒弟的收益
     */
    public void apprenticeInfo(){
        // The loading view is shown in onStart and hidden in onEnd, so the labels keep their
        // layout defaults until onSuccess fills them.
        MineRepository.createRepository().apprenticeInfo(new ConnectionCallBack<ApprenticeEntity>() {
            @Override
            public void onStart() {
                loadingView.showLoading();
            }

            @Override
            public void onSuccess(ApprenticeEntity entity) {
                // A null entity leaves every label and mInvitationCode untouched.
                if(entity != null){
                    apprentice_income.setText(entity.income_money + "元");
                    apprentice_count.setText(entity.son + "个");
                    offspring_count.setText(entity.grandson + "个");
                    invitation_code.setText("我的邀请码：" + entity.share_code);
                    mInvitationCode = entity.share_code;
                }
            }

            // A failed request changes nothing on screen; the copy button then still holds a null
            // code.
            @Override
            public void onFailure(Throwable exception, boolean isNetworkError) {

            }

            @Override
            public void onEnd() {
                loadingView.dismissLoading();
            }
        });
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        super.onResult(share_media);
        CoinRepository.createRepository().completeTask(TaskType.SHARE_SHOUTU.value(), new ConnectionCallBack<CompleteTaskEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }

            @Override
            public void onFailure(Throwable exception, boolean isNetworkError) {

            }

            @Override
            public void onSuccess(CompleteTaskEntity entity) {
                Toast.makeText(ApprenticeActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
