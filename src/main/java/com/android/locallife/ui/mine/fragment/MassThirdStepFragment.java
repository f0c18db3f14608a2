/*
 * Final step of the flow: one button opens the launcher screen of an external messaging app, and a
 * toast is shown when that app is missing.
 */
package com.android.locallife.ui.mine.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.locallife.R;
import com.android.locallife.base.BaseFragment;

public class MassThirdStepFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mass_third_step;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {

        root.findViewById(R.id.btn_mass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWechat();
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void goWechat() {

        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);

            // Names the target launcher activity by explicit package and class, so the system
            // opens that app directly without a chooser.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");

            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            // NEW_TASK starts the other app in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.setComponent(cmp);

            startActivity(intent);

        } catch (ActivityNotFoundException e) {

            // ActivityNotFoundException is thrown when that component is not installed; the toast
            // then asks the user to install the app.
            Toast.makeText(getActivity(), "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
        }
    }
}
