/*
 * Static course screen reached through the /mine/make_money route. It inflates its layout and
 * wires the title bar's back control to finish the activity, with no other logic.
 */
package com.android.locallife.ui.mine;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.locallife.R;
import com.android.locallife.base.BaseActivity;
import com.android.locallife.widget.TitleView;

/**
 * Callers open this screen through ARouter using this exact path string.
 */
@Route(path = "/mine/make_money")
public class MakeMoneyCourseActivity extends BaseActivity {

    private TitleView title_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_money_course);

        title_view = (TitleView) findViewById(R.id.title_view);
        title_view.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
