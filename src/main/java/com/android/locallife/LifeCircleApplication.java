package com.android.locallife;

import android.app.Application;

import com.android.locallife.utils.ServerAddressConstants;

/**
 * 应用入口：初始化接口地址
 */
public class LifeCircleApplication extends Application {
    private static LifeCircleApplication instance;

    public static LifeCircleApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ServerAddressConstants.init();
    }
}
