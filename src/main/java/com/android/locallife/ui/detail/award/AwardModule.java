/*
 * Implements IAwardModule by forwarding each lifecycle call to an AwardModuleController created in
 * attach. attach must run first, because every other call dereferences moduleController, which is
 * null until then.
 */
package com.android.locallife.ui.detail.award;

import android.app.Activity;

public class AwardModule implements IAwardModule {

    private Activity mActivity;
    private AwardModuleController moduleController;

    @Override
    public void attach(Activity activity) {
        mActivity = activity;
        moduleController = new AwardModuleController(activity);
    }

    @Override
    public void onStart(String awardToken) {
        moduleController.startTimer(awardToken);
    }

    @Override
    public void onResume() {
        moduleController.resumeTimer();
    }

    @Override
    public void onStop() {
        moduleController.stopTimer();
    }

    @Override
    public void detach() {
        moduleController.detach();
    }

}
