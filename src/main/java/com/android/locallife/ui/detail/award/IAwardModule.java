package com.android.locallife.ui.detail.award;

import android.app.Activity;

/**
 * Lifecycle contract: attach, then onStart with a token; onStop and onResume pause and continue;
 * detach releases.
 */
public interface IAwardModule {
    /**
     * watch begin
     */
    public void attach(Activity activity);

    /**
     * start to awardRequest
     */
    public void onStart(String awardToken);

    /**
     * 如果计时已挂起，则恢复计时
     */
    public void onResume();

    /**
     * 挂起计时
     */
    public void onStop();

    /**
     * watch finish/关闭弹窗并释放Activity引用
     */
    public void detach();
}
