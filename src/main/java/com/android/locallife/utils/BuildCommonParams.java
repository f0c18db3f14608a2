/*
 * Builds a new map of common device and app fields, each read through CommonUtils with the
 * application instance as context. Values that cannot be read arrive as empty strings, and network
 * is "none" when offline.
 */
package com.android.locallife.utils;

import com.android.locallife.LifeCircleApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共请求参数：设备与应用信息
 */
public class BuildCommonParams {

    public Map<String, Object> build() {
        LifeCircleApplication context = LifeCircleApplication.getInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("os", CommonUtils.getOs());
        params.put("os_version", CommonUtils.getOsVersion());
        params.put("app_version", CommonUtils.getVersionName(context));
        params.put("channel", CommonUtils.getChannel(context));
        params.put("brand", CommonUtils.getBrand());
        params.put("model", CommonUtils.getModel());
        params.put("imei", CommonUtils.getImei(context));
        params.put("android_id", CommonUtils.getAndroidId(context));
        params.put("network", CommonUtils.getNetworkType(context));
        params.put("sprout_key", CommonUtils.getSproutKey(context));
        return params;
    }
}
