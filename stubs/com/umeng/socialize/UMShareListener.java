/*
 * Stand-in for the UMeng share and WeChat sign-in SDK (com.umeng.socialize), which no registry here
 * serves. Nothing leaves the device: a share reports onResult, and getPlatformInfo answers
 * onComplete with the profile of a local test identity.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
