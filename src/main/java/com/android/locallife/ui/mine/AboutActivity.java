/*
 * About screen: the title bar's back button finishes the activity, and a text view shows the app
 * name followed by the version name. The version name is empty when the package lookup fails.
 */
package com.android.locallife.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.base.BaseActivity;
import com.android.locallife.utils.CommonUtils;
import com.android.locallife.widget.TitleView;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TitleView) findViewById(R.id.title_view)).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.app_name) + " " + CommonUtils.getVersionName(this));
    }
}
