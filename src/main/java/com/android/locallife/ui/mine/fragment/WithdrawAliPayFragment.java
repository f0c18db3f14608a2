/*
 * Alipay withdrawal screen. The PayInfoEntity travels in the fragment arguments under "entity" and
 * is read in initData, which fills the amount grid and shows the bound account when ali_bind is
 * "Y". Tapping a cell records selectItemEntity and enables the withdraw button only when the
 * balance covers that amount. The withdraw button checks binding, selection and balance again,
 * then opens a confirmation dialog. Confirming submits the pay request with type and the item
 * code, and a successful request finishes the host activity.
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
 * 支付宝提现
 */
public class WithdrawAliPayFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout bind_alipay;

    private TextView btn_withdraw;

    /**
     * Read back from the arguments in initData. Amounts in it are strings and are parsed to double
     * when compared.
     */
    private PayInfoEntity entity;

    /**
     * Passed unchanged as the type argument of pay.
     */
    private String type = "ali";

    private PayListAdapter mAdapter;

    private GridView gridView;
    private TextView bind_alipay_text;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; the saved
     * arguments still carry the entity.
     */
    public WithdrawAliPayFragment() {
        // 系统重建时用，entity 从保存的 arguments 里读回
    }

    /**
     * The entity goes into the arguments rather than a field, so it survives recreation together
     * with the fragment state.
     */
    public WithdrawAliPayFragment(PayInfoEntity entity) {
        Bundle data = new Bundle();
        data.putSerializable("entity", entity);
        setArguments(data);
    }

    /**
     * Stays null until a grid cell is tapped; the withdraw click checks this.
     */
    private PayInfoEntity.ItemEntity selectItemEntity;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        bind_alipay = (LinearLayout) view.findViewById(R.id.bind_alipay);
        bind_alipay.setOnClickListener(this);

        gridView = (GridView) view.findViewById(R.id.pay_list);
        gridView.setOnItemClickListener(this);

        mAdapter = new PayListAdapter(getActivity());
        gridView.setAdapter(mAdapter);

        btn_withdraw = (TextView) view.findViewById(R.id.btn_withdraw);
        btn_withdraw.setOnClickListener(this);

        bind_alipay_text = (TextView) view.findViewById(R.id.bind_alipay_text);
    }

    @Override
    protected void initData() {
        // Depends on arguments that hold "entity".
        entity = (PayInfoEntity) getArguments().getSerializable("entity");
        if (entity != null) {
            mAdapter.setData(entity.list);
            // Only the exact string "Y" counts as bound; otherwise the default text stays.
            if ("Y".equals(entity.ali_bind)) {
                bind_alipay_text.setText(entity.ali_account);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw_ali_pay;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_alipay) {
            ARouter.getInstance().build("/mine/bind_alipay")
                    .withObject("entity", entity)
                    .navigation();
        } else if (v.getId() == R.id.btn_withdraw) {
            if (!"Y".equals(entity.ali_bind)) {
                Toast.makeText(getActivity(), "请先绑定支付宝账号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (selectItemEntity == null) {
                Toast.makeText(getActivity(), "请选择提现金额", Toast.LENGTH_SHORT).show();
                return;
            }
            // Example: a balance of "10.5" with a selected "20" gives 10.5 < 20, so the prompt
            // appears and no request is sent. Equal amounts pass.
            if (Double.parseDouble(entity.money) < Double.parseDouble(selectItemEntity.money)) {
                Toast.makeText(getActivity(), "余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
            // The request itself waits for confirmation in the dialog.
            withdraw(type, selectItemEntity.code);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list given to the adapter in initData, so the cell and the
        // item match.
        selectItemEntity = entity.list.get(position);
        mAdapter.setSelection(position);
        // The button is enabled or disabled again on every tap, so choosing a smaller amount after
        // a too-large one turns it back on.
        if (Double.parseDouble(entity.money) < Double.parseDouble(selectItemEntity.money)) {
            Toast.makeText(getActivity(), "余额不足", Toast.LENGTH_SHORT).show();
            btn_withdraw.setEnabled(false);
        } else {
            btn_withdraw.setEnabled(true);
        }
    }

    /**
     * pay
     *
     * @param type 支付类型
     * @param code 支付code
     */
    public void withdraw(final String type, final String code) {
        // The dialog shows ali_realname and the selected amount, and the request is sent only from
        // its onWithdraw callback.
        new CommonDialog(getActivity(), new BalanceDialogView(entity.ali_realname, selectItemEntity.money, new BalanceDialogView.OnWithdrawListener() {
            @Override
            public void onWithdraw() {
                MineRepository.createRepository().pay(type, code, new ConnectionCallBack<BaseEntity>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // The response can arrive after the fragment is detached, when getActivity
                        // returns null.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "已提交成功，客服会尽快审核，请关注您的支付宝账户查看到账情况", Toast.LENGTH_LONG).show();
                            // Closes the host activity once the withdrawal has been submitted.
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) {
                        if (getActivity() != null) {
                            // An ErrorCodeException shows its own message; other failures show a
                            // generic network prompt.
                            Toast.makeText(getActivity(), e instanceof ErrorCodeException ? e.getMessage() : "提现失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onEnd() {

                    }
                });
            }
        })).show();
    }

}
