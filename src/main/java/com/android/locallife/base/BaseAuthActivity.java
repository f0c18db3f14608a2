/*
 * Lets an activity act as its own third-party authorization listener; the four callbacks do
 * nothing until a subclass overrides them.
 */
package com.android.locallife.base;

import android.content.Intent;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 需要第三方授权的 Activity：自身作为授权回调
 */
public class BaseAuthActivity extends BaseActivity implements UMAuthListener {

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding every activity result to UMShareAPI lets the SDK finish an authorization that
        // returned to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
