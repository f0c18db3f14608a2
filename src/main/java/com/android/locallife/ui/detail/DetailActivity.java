package com.android.locallife.ui.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.locallife.R;
import com.android.locallife.base.BaseShareActivity;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.ui.home.fragment.DetailWebFragment;

@Route(path = "/home/detail")
public class DetailActivity extends BaseShareActivity{
    @Autowired
    HomeEntity.HomeItemEntity entity;

    @Autowired
    String rowKey;

    /**
     * Shows a single article: a DetailWebFragment for a routed entity (search results), else a
     * DetailFragment built from the routed rowKey.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // Must run before rowKey is read below; before injection the field is null.
        ARouter.getInstance().inject(this);
        // A recreated activity gets its fragment back from the saved state.
        if (getSupportFragmentManager().findFragmentById(R.id.detail_container) != null) {
            return;
        }

        Fragment detailFragment = entity != null ? DetailWebFragment.newInstance(entity) : DetailFragment.newInstance(rowKey);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.detail_container,detailFragment);
        // Lets the add go through even after the activity state has been saved, at the cost of the
        // fragment not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
