/*
 * Second step of the flow in MassIntroduceActivity: it lists entries through MassSecondStepAdapter
 * and links back to the first step or on to the third. The adapter receives this fragment as its
 * OnCopyListener, and onCopy switches the next button to its active background.
 */
package com.android.locallife.ui.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.base.BaseFragment;
import com.android.locallife.ui.mine.MassIntroduceActivity;
import com.android.locallife.ui.mine.adapter.MassSecondStepAdapter;

public class MassSecondStepFragment extends BaseFragment implements MassSecondStepAdapter.OnCopyListener {

    private MassIntroduceActivity mActivity;
    private ListView mass_second_listview;
    private MassSecondStepAdapter mAdapter;
    private TextView next_page;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mass_second_step;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {

        mass_second_listview = root.findViewById(R.id.mass_second_listview);

        mAdapter = new MassSecondStepAdapter(getActivity(),this);
        mass_second_listview.setAdapter(mAdapter);

        // Assigned after the adapter is built but before any click can reach the step buttons that
        // use it.
        mActivity = (MassIntroduceActivity) getActivity();
        root.findViewById(R.id.btn_pre_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.switchFragment("second","first");
            }
        });

        next_page = root.findViewById(R.id.btn_next_step);
        next_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving on works whether or not onCopy has fired; a copy only changes how the
                // button looks.
                mActivity.switchFragment("second","third");
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCopy() {

        next_page.setBackgroundResource(R.drawable.button_bg);
    }
}
