/*
 * Shows the user agreement layout at its route. A tap on the title view closes the screen.
 */
package com.android.locallife.ui.mine;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.locallife.R;
import com.android.locallife.base.BaseActivity;

//用户协议
@Route(path = "/mine/user_agreement")
public class UserAgreementActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        // The listener is on the whole title view, not set through setBackClickListener, so a tap
        // anywhere on the title finishes.
        findViewById(R.id.title_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
