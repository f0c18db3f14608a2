/*
 * Runs the withdrawal screen, with Alipay and WeChat tabs in a RadioGroup. Each tab shows a
 * fragment that is built with the current PayInfoEntity. The pay info is fetched again on every
 * onResume. Each success stores the new entity, shows its money value as the limit and re-checks
 * the remembered tab. The re-check rebuilds that tab's fragment with the fresh data. The title's
 * right view opens the withdrawal history.
 */
package com.android.locallife.ui.mine;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.locallife.R;
import com.android.locallife.base.BaseActivity;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.entity.PayInfoEntity;
import com.android.locallife.ui.mine.fragment.WithdrawAliPayFragment;
import com.android.locallife.ui.mine.fragment.WithdrawWXFragment;
import com.android.locallife.widget.LoadingView;
import com.android.locallife.widget.TitleView;

/**
 * 提现界面
 */
@Route(path = "/mine/withdraw")
public class WithdrawListActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TitleView titleView;
    private RadioGroup radioGroup;
    /**
     * The last tab the user selected, starting with Alipay. It survives across resumes, so a
     * refetch returns to the same tab.
     */
    public int checkedId = R.id.withdraw_alipay;
    private LoadingView loadingView;
    private TextView mLimitView;
    /**
     * Null until the first successful fetch. A tab tapped before then builds its fragment with
     * null.
     */
    private PayInfoEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_list);
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/mine/withdraw/history").navigation();
            }
        });
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        mLimitView = (TextView) findViewById(R.id.tv_limit);
        radioGroup = (RadioGroup) findViewById(R.id.withdraw_menu);
        radioGroup.setOnCheckedChangeListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The fetch is in onResume, so returning from the history screen or elsewhere reloads the
        // pay info.
        getPayInfo();
    }

    public void getPayInfo() {
        MineRepository.createRepository().getPayInfo(new ConnectionCallBack<PayInfoEntity>() {
            @Override
            public void onStart() {
                // The loading view is shown in onStart and dismissed in onEnd.
                loadingView.showLoading();
            }

            @Override
            public void onSuccess(PayInfoEntity payInfoEntity) {
                //默认选择支付宝提现界面
                entity = payInfoEntity;
                // Calling check with the id that is already checked fires no event, so the group
                // is cleared first. For example, with Alipay checked, clearCheck reports -1, which
                // is ignored, and check then reports the Alipay id, which rebuilds its fragment
                // with the new entity.
                radioGroup.clearCheck();
                radioGroup.check(checkedId);
                mLimitView.setText(entity.money);
            }

            // A failed fetch keeps the previous entity, limit text and fragment as they were.
            @Override
            public void onFailure(Throwable e, boolean isNetworkError) {

            }


            @Override
            public void onEnd() {
                loadingView.dismissLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // clearCheck() reports -1
        if (checkedId < 0) {
            return;
        }
        // The id is stored before the branches, so a later refetch re-checks this tab. An id other
        // than the two tabs is stored but adds no fragment.
        this.checkedId = checkedId;
        if (checkedId == R.id.withdraw_alipay) {
            addFragment(new WithdrawAliPayFragment(entity)); //支付宝提现界面
        } else if (checkedId == R.id.withdraw_wx) {
            addFragment(new WithdrawWXFragment(entity)); //微信提现界面
        }
    }

    /**
     * replace swaps out the fragment currently in withdraw_content, so only one tab's fragment
     * exists at a time.
     */
    public void addFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.withdraw_content, fragment);
        transaction.commitAllowingStateLoss();
    }
}
