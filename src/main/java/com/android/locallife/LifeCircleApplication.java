/*
 * Sets up process-wide state when the app starts. It publishes itself for static access,
 * initializes ServerAddressConstants, then registers ARouter route tables by name before
 * ARouter.init. Other classes, such as ConnectionManager's cookie jar and LocationManager, fetch
 * the Application through getInstance, which returns null until onCreate has run.
 */
package com.android.locallife;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.locallife.utils.LogUtil;
import com.android.locallife.utils.ServerAddressConstants;

import java.lang.reflect.Method;

/**
 * 应用入口：初始化接口地址、路由和分享
 */
public class LifeCircleApplication extends Application {
    private static LifeCircleApplication instance;

    /**
     * arouter-compiler 生成的路由表，依模块名而定（arouter-register 插件在打包时做同样的事）
     */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app"};

    public static LifeCircleApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is assigned before anything else, so code run by the following calls can already
        // use getInstance.
        instance = this;
        ServerAddressConstants.init();
        registerRouteTables();
        ARouter.init(this);
    }

    private void registerRouteTables() {
        try {
            // setAccessible allows the reflective call even if register is not public. Any
            // failure, such as the method being absent, skips the remaining tables and is only
            // logged.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                register.invoke(null, table);
            }
        } catch (Exception e) {
            LogUtil.e("register route tables failed " + e);
        }
    }
}
