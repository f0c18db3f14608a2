/*
 * Stand-in for the UMeng share and WeChat sign-in SDK (com.umeng.socialize), which no registry here
 * serves. Nothing leaves the device: a share reports onResult, and getPlatformInfo answers
 * onComplete with the profile of a local test identity.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
