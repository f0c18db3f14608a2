/*
 * Default authorization listener that writes each callback's platform to the error log through
 * LogUtil.e. The returned data map and onError's throwable are not logged, so subclasses that need
 * them must override.
 */
package com.android.locallife.listener;

import com.android.locallife.utils.LogUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方授权回调，只记日志，子类按需重写
 */
public class AuthListener implements UMAuthListener {
    @Override
    public void onStart(SHARE_MEDIA platform) {
        LogUtil.e("auth onStart :" + platform);
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        LogUtil.e("auth onComplete :" + platform);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        LogUtil.e("auth onError :" + platform);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        LogUtil.e("auth onCancel :" + platform);
    }
}
