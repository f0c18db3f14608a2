/*
 * Implements the Umeng share callbacks by logging each stage (start, result, error and cancel)
 * together with the platform it concerns. No callback changes any state or reports back to the
 * user.
 */
package com.android.locallife.listener;

import com.android.locallife.utils.LogUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareListener implements UMShareListener {
    @Override
    public void onStart(SHARE_MEDIA share_media) {
        LogUtil.e("onStart :" + share_media);
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        LogUtil.e("onResult :" + share_media);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        LogUtil.e("onError :" + share_media);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        LogUtil.e("onCancel :" + share_media);
    }
}
