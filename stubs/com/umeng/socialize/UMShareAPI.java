/*
 * Stand-in for the UMeng share and WeChat sign-in SDK (com.umeng.socialize), which no registry here
 * serves. Nothing leaves the device: a share reports onResult, and getPlatformInfo answers
 * onComplete with the profile of a local test identity.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    /** Answers with the profile of this device's local test identity. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final Map<String, String> profile = new HashMap<>();
        profile.put("openid", "local-" + device);
        profile.put("unionid", "local-union-" + device);
        profile.put("uid", "local-union-" + device);
        profile.put("name", "本机微信用户");
        profile.put("gender", "男");
        profile.put("profile_image_url", "");
        profile.put("iconurl", "");
        profile.put("province", "本地");
        profile.put("city", "本地");
        profile.put("country", "中国");
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, profile);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
