/*
 * Lets the user bind an Alipay account for payouts. ARouter injects a PayInfoEntity from the
 * intent; when its ali_bind flag is "Y", the name and account fields are pre-filled with the bound
 * values. The bind button checks that the account and then the name are non-empty and calls
 * bindAccount, which closes the screen once the server accepts the binding. While that request
 * runs, the loading view is shown and hidden by setting its visibility.
 */
package com.android.locallife.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.BaseEntity;
import com.android.locallife.R;
import com.android.locallife.base.BaseActivity;
import com.android.locallife.callback.ConnectionCallBack;
import com.android.locallife.data.MineRepository;
import com.android.locallife.data.entity.PayInfoEntity;
import com.android.locallife.widget.LoadingView;
import com.android.locallife.widget.TitleView;

/**
 * 绑定阿里支付
 */
@Route(path = "/mine/bind_alipay")
public class BindAliPayActivity extends BaseActivity {

    private TitleView titleView;
    private LoadingView loading_view;
    private EditText alipay_name;
    private EditText alipay_acount;
    private Button btn_bind;

    /**
     * Public because the injector assigns it directly from outside the class.
     */
    @Autowired
    public PayInfoEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_ali_pay);
        // The injection must come before the pre-fill check below, which reads entity.
        ARouter.getInstance().inject(this);

        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        loading_view = (LoadingView) findViewById(R.id.loading_view);
        alipay_name = (EditText) findViewById(R.id.alipay_name);
        alipay_acount = (EditText) findViewById(R.id.alipay_acount);
        btn_bind = (Button) findViewById(R.id.btn_bind);

        btn_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account is checked before the name, so with both fields empty only the
                // account prompt is shown.
                String account = alipay_acount.getText().toString();
                if(TextUtils.isEmpty(account)){
                    Toast.makeText(BindAliPayActivity.this,"请输入支付宝账号",Toast.LENGTH_SHORT).show();
                    return;
                }
                String name = alipay_name.getText().toString();
                if(TextUtils.isEmpty(name)){
                    Toast.makeText(BindAliPayActivity.this,"请输入绑定支付宝的姓名",Toast.LENGTH_SHORT).show();
                    return;
                }
                bindAccount(name, account);
            }
        });

        // Comparing from the literal side means a null ali_bind just skips the pre-fill; any value
        // other than exactly "Y" leaves both fields empty.
        if("Y".equals(entity.ali_bind)){
            alipay_name.setText(entity.ali_realname);
            alipay_acount.setText(entity.ali_account);
        }
    }

    public void bindAccount(String ali_realname, String ali_account){
        // The loading view is hidden in both onSuccess and onFailure rather than in onEnd, so it
        // closes on either outcome and onEnd has nothing left to do.
        MineRepository.createRepository().bindAliPay(ali_realname, ali_account, new ConnectionCallBack<BaseEntity>() {
            @Override
            public void onStart() {
                loading_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(BaseEntity entity) {
                loading_view.setVisibility(View.GONE);
                // On success the screen closes at once, with no confirmation message.
                finish();
            }

            @Override
            public void onFailure(Throwable exception, boolean isNetworkError) {
                // On failure the entered name and account stay in place so the user can tap bind
                // again.
                loading_view.setVisibility(View.GONE);
            }

            @Override
            public void onEnd() {

            }
        });
    }
}
