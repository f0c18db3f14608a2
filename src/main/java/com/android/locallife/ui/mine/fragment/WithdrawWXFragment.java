/*
 * Lets the user pick a withdrawal amount from a grid and submit it as a "wechat" payout after a
 * confirmation dialog. The PayInfoEntity given to the constructor travels through the fragment
 * arguments, and initData reads it back. initData uses mAdapter and bind_wx_text, so it must run
 * after initView has built them. A grid tap records selectItemEntity and enables or disables the
 * withdraw button against the balance. The withdraw button re-checks binding, selection and
 * balance before withdraw opens the dialog, whose confirm callback calls MineRepository.pay and
 * finishes the host activity on success.
 */
package com.android.locallife.ui.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.BaseEntity;
import com.android.core.connection.base.exception.ErrorCodeException;
import com.android.locallife.R;
import com.android.locallife.base.BaseFragment;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.entity.PayInfoEntity;
import com.android.locallife.ui.mine.adapter.PayListAdapter;
import com.android.locallife.ui.mine.dialog.BalanceDialogView;
import com.android.locallife.widget.dialog.CommonDialog;

/**
 * Description:微信提现
 */
public class WithdrawWXFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Set in initData; the click handlers read it without a null check, so they rely on initData
     * having run with a non-null entity.
     */
    private PayInfoEntity entity;
    private GridView gridView;
    private PayListAdapter mAdapter;
    /**
     * Last tapped grid item; stays null until the first tap, which the withdraw button checks
     * before submitting.
     */
    private PayInfoEntity.ItemEntity selectItemEntity;
    /**
     * Payout channel passed to pay; nothing in this class changes it.
     */
    private String type = "wechat";
    private TextView btn_withdraw, bind_wx_text;
    private LinearLayout bind_wx;

    public WithdrawWXFragment() {
        // 系统重建时用，entity 从保存的 arguments 里读回
    }

    /**
     * Keeps the entity in the arguments rather than a field, so a copy the system rebuilds through
     * the no-arg constructor can still read it in initData.
     */
    public WithdrawWXFragment(PayInfoEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw_wx;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gridView = (GridView) view.findViewById(R.id.pay_list);
        gridView.setOnItemClickListener(this);

        bind_wx_text = (TextView) view.findViewById(R.id.bind_wx_text);

        bind_wx = (LinearLayout) view.findViewById(R.id.bind_wx);
        bind_wx.setOnClickListener(this);

        mAdapter = new PayListAdapter(getActivity());
        gridView.setAdapter(mAdapter);

        btn_withdraw = (TextView) view.findViewById(R.id.btn_withdraw);
        btn_withdraw.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Same "entity" key the constructor writes.
        entity = (PayInfoEntity) getArguments().getSerializable("entity");

        if (entity != null) {
            mAdapter.setData(entity.list);
            // Only an exact "Y" counts as bound; any other value, or null, leaves the label with
            // its layout text.
            if ("Y".equals(entity.wechat_bind)) {
                bind_wx_text.setText(entity.wechat_realname);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bind_wx) {
            // to bind wx
            ARouter.getInstance().build("/mine/bind_wx").withObject("entity", this.entity).navigation();

        } else if (view.getId() == R.id.btn_withdraw) {
            // do withdraw
            if (!"Y".equals(entity.wechat_bind)) {
                Toast.makeText(getActivity(), "请先绑定微信账号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (selectItemEntity == null) {
                Toast.makeText(getActivity(), "请选择提现金额", Toast.LENGTH_SHORT).show();
                return;
            }
            // Balance and amount are decimal strings compared as doubles: balance "5.00" against
            // amount "10" gives 5.0 < 10.0, so the toast shows and nothing is sent; a non-numeric
            // string throws NumberFormatException.
            if (Double.parseDouble(entity.money) < Double.parseDouble(selectItemEntity.money)) {
                Toast.makeText(getActivity(), "余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached only when the account is bound, an amount is selected and the balance covers
            // it.
            withdraw(type, selectItemEntity.code);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The position indexes entity.list directly, which lines up with the grid because setData
        // was given that same list.
        selectItemEntity = entity.list.get(position);
        mAdapter.setSelection(position);

        // The button state only reflects this tap; onClick repeats the same balance test before
        // submitting.
        if (Double.parseDouble(entity.money) < Double.parseDouble(selectItemEntity.money)) {
            Toast.makeText(getActivity(), "余额不足", Toast.LENGTH_SHORT).show();
            btn_withdraw.setEnabled(false);
        } else {
            btn_withdraw.setEnabled(true);
        }

    }

    /**
     * 确认提现
     */
    public void withdraw(final String type, final String code) {
        //dialog
        CommonDialog dialog = new CommonDialog(getActivity(), new BalanceDialogView(entity.wechat_realname, selectItemEntity.money,
                new BalanceDialogView.OnWithdrawListener() {
                    @Override
                    public void onWithdraw() {
                        // Runs only when the user confirms in the dialog; type and code come from
                        // withdraw's parameters, while the dialog text used selectItemEntity as it
                        // was when withdraw was called.
                        MineRepository.createRepository().pay(type, code,  new ConnectionCallBack<BaseEntity>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(BaseEntity baseEntity) {
                                // The reply may arrive after the fragment is detached, when
                                // getActivity returns null, so the toast and finish are skipped.
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "已提交成功，客服会尽快审核，请关注您的微信账户查看到账情况", Toast.LENGTH_LONG).show();
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onFailure(Throwable e, boolean isNetworkError) {
                                if (getActivity() != null) {
                                    // An ErrorCodeException shows its own message; any other
                                    // throwable is reported as a network problem.
                                    Toast.makeText(getActivity(), e instanceof ErrorCodeException ? e.getMessage() : "提现失败，请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onEnd() {

                            }
                        });
                    }
                }));

        dialog.show();
    }

}
