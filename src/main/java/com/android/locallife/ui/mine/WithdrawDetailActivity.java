/*
 * Shows a withdrawal confirmation. It reads the amount from the intent extra "withdraw_price" and
 * states it in a tip line. The commit button and the back button both just close the screen.
 * Unlike the other screens here, it carries no route annotation.
 */
package com.android.locallife.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.base.BaseActivity;
import com.android.locallife.widget.TitleView;

/**
 * 提现界面
 */
public class WithdrawDetailActivity extends BaseActivity {

    private Button btn_commit;
    private TitleView titleView;
    private TextView tv_balance;
    private float withdraw_price;
    private TextView withdraw_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail);
        // When the extra is missing, the amount is 0.0. Only a float extra is read this way.
        withdraw_price = getIntent().getFloatExtra("withdraw_price", 0.00f);
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        btn_commit = (Button) findViewById(R.id.withdraw_commit);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        withdraw_tips = (TextView) findViewById(R.id.withdraw_tips);
        // Float concatenation always prints a decimal part. An amount of 10 shows as
        // "将提取10.0元至您的微信钱包", and 12.5 shows as 12.5.
        withdraw_tips.setText("将提取" + withdraw_price + "元至您的微信钱包");
    }
}
