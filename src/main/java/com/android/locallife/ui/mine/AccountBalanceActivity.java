/*
 * Shows the user's account balance, lets them switch the detail list between money records and
 * coin records, and shares their earnings. onCreate binds the views and listeners, then starts
 * accountBalanceRequest. When that request succeeds, it stores the response in entity, checks the
 * coin button and fills the summary texts. Each radio button's listener unchecks the other button
 * and pushes the matching list from entity into the adapter. Tapping the share layout shares a
 * link to WeChat moments when the user is logged in, and onResult then reports the share task as
 * completed.
 */
package com.android.locallife.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.locallife.R;
import com.android.locallife.base.BaseShareActivity;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.CoinRepository;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.entity.AccountBalanceEntity;
import com.android.locallife.manager.UserManager;
import com.android.locallife.type.TaskType;
import com.android.locallife.ui.coin.entity.CompleteTaskEntity;
import com.android.locallife.ui.mine.adapter.AccountBalanceAdapter;
import com.android.locallife.utils.ShareHelper;
import com.android.locallife.widget.LoadingView;
import com.android.locallife.widget.TitleView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

@Route(path = "/mine/account_balance")
public class AccountBalanceActivity extends BaseShareActivity implements View.OnClickListener {
    private LinearLayout share_layout;

    private TitleView title_view;
    private LoadingView loadingView;
    private TextView balance;
    private TextView yesterday_income;
    private TextView accumulated_income;
    private TextView balance_detail;
    private TextView share_detail;
    private RadioButton loose_change_btn, coin_btn;
    private ListView balance_listview;
    private AccountBalanceAdapter mAdapter;

    /**
     * Latest response from accountBalanceRequest; it stays null until a request succeeds, so
     * before then the radio listeners leave the list unchanged.
     */
    public AccountBalanceEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance);
        title_view = findViewById(R.id.title_view);
        title_view.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = findViewById(R.id.loading_view);
        balance = findViewById(R.id.balance);
        yesterday_income = findViewById(R.id.yesterday_income);
        accumulated_income = findViewById(R.id.accumulated_income);
        balance_detail = findViewById(R.id.balance_detail);
        share_detail = findViewById(R.id.share_detail);
        share_layout = findViewById(R.id.share_layout);
        share_layout.setOnClickListener(this);
        loose_change_btn = findViewById(R.id.loose_change_btn);
        loose_change_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only the button being checked acts: the other listener's setChecked(false) call
                // arrives here with isChecked false and does nothing, which keeps the two
                // listeners from calling each other in a loop.
                if (isChecked) {
                    coin_btn.setChecked(false);
                    // The button is already checked, and CompoundButton only notifies listeners on
                    // a real state change, so this call does not fire the listener again.
                    loose_change_btn.setChecked(true);
                    if(entity!=null) {
                        mAdapter.setData(entity.money);
                    }
                }
            }
        });
        coin_btn = findViewById(R.id.coin_btn);
        coin_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    loose_change_btn.setChecked(false);
                    coin_btn.setChecked(true);
                    if(entity!=null) {
                        mAdapter.setData(entity.integral);
                    }
                }
            }
        });
        balance_listview = findViewById(R.id.balance_listview);
        mAdapter = new AccountBalanceAdapter(this);
        balance_listview.setAdapter(mAdapter);
        // The request starts last, so every view and mAdapter that its callbacks touch is already
        // bound.
        accountBalanceRequest();
    }

    @Override
    public void onClick(View view) {
        // share_layout is the only view registered with this listener.
        switch (view.getId()) {
            case R.id.share_layout:
                share();
                break;
        }
    }

    public void share() {
        // When the user is logged out, the method returns without sharing or showing anything.
        if (UserManager.getInstance().isLogin()) {
            // The user's share code is appended as the share_code query parameter of the shared
            // link.
            final String share_str = "https://test.s.locallife.example/share/hongbao.html?share_code=" + UserManager.getInstance().getShareCode();
            UMWeb web = new UMWeb(share_str);
            web.setTitle("我在本地乐享阅读秒赚零花钱，快来本地乐享一起嗨，一起赚~");
            web.setDescription(" ");
            ShareHelper.share(this, web, SHARE_MEDIA.WEIXIN_CIRCLE,this);
        }
    }

    /**
     * The callback calls onStart first to show the loading view and onEnd last to dismiss it;
     * onSuccess or onFailure runs in between.
     */
    public void accountBalanceRequest() {
        MineRepository.createRepository().accountBalance(new ConnectionCallBack<AccountBalanceEntity>() {
            @Override
            public void onSuccess(AccountBalanceEntity accountBalanceEntity) {
                // entity must be set before checking coin_btn, because checking fires its
                // listener, which reads entity.integral. If coin_btn is already checked, as on a
                // repeat request, no listener fires and the list keeps its old data.
                entity = accountBalanceEntity;
                coin_btn.setChecked(true);
                showContent(accountBalanceEntity);
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetworkError) {
                // A failed request only shows a toast; entity keeps its previous value, or null on
                // the first load.
                Toast.makeText(AccountBalanceActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                loadingView.showLoading();
            }

            @Override
            public void onEnd() {
                loadingView.dismissLoading();
            }
        });
    }

    /**
     * A null entity leaves the texts unchanged; otherwise entity.user is expected to be present,
     * since its fields are read directly.
     */
    public void showContent(AccountBalanceEntity entity) {
        if (entity != null) {
            balance.setText(entity.user.money);
            yesterday_income.setText(entity.user.yesterday_money);
            accumulated_income.setText(entity.user.total_money);
            // For example, a total_money of "12.5" produces the text 累计收入12.5元，炫耀一下.
            share_detail.setText("累计收入" + entity.user.total_money + "元，炫耀一下");
        }
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        super.onResult(share_media);
        CoinRepository.createRepository().completeTask(TaskType.SHARE_INCOME.value(), new ConnectionCallBack<CompleteTaskEntity>() {
            @Override
            public void onSuccess(CompleteTaskEntity completeTaskEntity) {
                Toast.makeText(AccountBalanceActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetworkError) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }
        });
    }

}
