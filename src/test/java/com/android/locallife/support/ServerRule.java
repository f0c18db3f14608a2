package com.android.locallife.support;

import com.android.locallife.LifeCircleApplication;
import com.android.locallife.data.UserRepository;
import com.android.locallife.data.entity.LoginEntity;
import com.android.locallife.manager.UserManager;
import com.android.locallife.utils.ServerAddressConstants;

import com.alibaba.android.arouter.core.LogisticsCenter;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;

import server.LocalLifeServer;

/** Starts the stand-in server on a free port and points the app at it, as the start does. */
public class ServerRule extends ExternalResource {
    public LocalLifeServer server;

    @Override
    protected void before() throws Throwable {
        // frames come only as time passes, as on a device: the home coin animation repeats for ever
        ShadowChoreographer.setPaused(true);
        server = new LocalLifeServer();
        server.start(0);
        System.setProperty("locallife.host", "http://127.0.0.1:" + server.port());
        ServerAddressConstants.init();
        UserManager.getInstance().clearAllLoginCookie(LifeCircleApplication.getInstance());
        // ARouter is initialised once per class loader; each test has a new application
        for (Class<?> holder : new Class<?>[]{Class.forName("com.alibaba.android.arouter.launcher._ARouter"), LogisticsCenter.class}) {
            Field context = holder.getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, LifeCircleApplication.getInstance());
        }
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Logs in with the code the server sent, through the app's repository, as the log-in screen does. */
    public void logIn(String phone) throws Exception {
        String code = server.store.issueSmsCode(phone);
        Result<LoginEntity> login = new Result<>();
        UserRepository.getInstance().login(phone, code, login);
        LoginEntity entity = (LoginEntity) login.await();
        UserManager.getInstance().saveToken(entity.token);
        UserManager.getInstance().saveShareCode(entity.share_code);
    }
}
