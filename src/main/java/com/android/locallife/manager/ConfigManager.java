/*
 * Singleton for app-wide flags: the first-run and privacy-agreement states are persisted through
 * SharedPreferencesUtil with the application context, and a reward count is held only in memory.
 */
package com.android.locallife.manager;

import android.content.Context;

import com.android.locallife.LifeCircleApplication;
import com.android.locallife.utils.SharedPreferencesUtil;

public class ConfigManager {

    public Context context;

    public static ConfigManager getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        public static ConfigManager instance = new ConfigManager();
    }

    private ConfigManager() {
    }

    private static final String PRIVACY_AGREEMENT_STATUS_KEY = "privacyAgreementStatusKey";
    private static final String FIRST_RUNNING_KEY = "firstirstRunningKey";
    private static final String COUNT_KEY = "count_key";
    private static final String DATE_KEY = "date_key";

    // 保存奖励点的剩余次数
    public int reward_remain_time;

    public void setRewardRemainTime(int remain) {
        reward_remain_time = remain;
    }

    public int getRewardRemainTime() {
        return reward_remain_time;
    }

    public boolean isFirstRunning() {
        // Returns true by default until changeFirstRunningState writes false, after which every
        // later call returns false.
        return SharedPreferencesUtil.getBoolean(FIRST_RUNNING_KEY, true, LifeCircleApplication.getInstance());
    }

    public void changeFirstRunningState() {
        SharedPreferencesUtil.putBoolean(FIRST_RUNNING_KEY, false, LifeCircleApplication.getInstance());

    }

    public void setPrivacyAgreement(boolean agree) {
        SharedPreferencesUtil.putBoolean(PRIVACY_AGREEMENT_STATUS_KEY, agree, LifeCircleApplication.getInstance());
    }

    public boolean getPrivacyAgreementStatus() {
        // Returns false by default, so the agreement counts as declined until
        // setPrivacyAgreement(true) is saved.
        return SharedPreferencesUtil.getBoolean(PRIVACY_AGREEMENT_STATUS_KEY, false, LifeCircleApplication.getInstance());
    }

}
