package com.android.locallife;

import android.app.Activity;

import com.android.locallife.support.AppDriver;
import com.android.locallife.support.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start (not a test): the stand-in server on a free port, then the app from its
 * splash under Robolectric; prints the screen it reached and its texts, saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void start() throws Exception {
        System.out.println("server: " + System.getProperty("locallife.host"));
        Activity activity = AppDriver.startFromSplash();
        System.out.println("reached: " + activity.getClass().getName());
        System.out.println("texts: " + AppDriver.texts(activity));
        AppDriver.savePng(activity, "target/screen.png");
        System.out.println("screen: target/screen.png");
    }
}
