/*
 * Ties an award module's lifecycle to a fragment. Each fragment instance creates its own module
 * when it is constructed, attaches it to the host activity in onCreate, resumes and stops it
 * alongside the fragment, and detaches it in onDestroy.
 */
package com.android.locallife.ui.detail.award.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.locallife.base.BaseMvpFragment;
import com.android.locallife.base.BasePresenter;
import com.android.locallife.ui.detail.award.AwardModuleCreator;
import com.android.locallife.ui.detail.award.IAwardModule;

public abstract class BaseAwardFragment<P extends BasePresenter> extends BaseMvpFragment<P> {

    public IAwardModule awardModule = AwardModuleCreator.newAwardModule();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        awardModule.attach(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        awardModule.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The module's onStop is driven from onPause, so it stops whenever the fragment leaves the
        // foreground.
        awardModule.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        awardModule.detach();
    }
}
