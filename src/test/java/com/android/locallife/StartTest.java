/*
 * Starts the app from the splash against the server rule and checks that it lands on the home
 * screen showing its three tab labels. It then waits for exactly one push client to register.
 * Finally it checks that tapping the third tab while logged out starts the login screen without
 * leaving the first tab.
 */
package com.android.locallife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TabHost;

import com.android.locallife.support.AppDriver;
import com.android.locallife.support.ServerRule;
import com.android.locallife.ui.HomeActivity;
import com.android.locallife.ui.mine.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void splashOpensHomeWithItsTabsAndMineAsksALoggedOutUserToLogIn() throws Exception {
        Activity home = AppDriver.startFromSplash();

        assertTrue(home instanceof HomeActivity);
        assertTrue(AppDriver.texts(home).containsAll(java.util.Arrays.asList("首页", "任务", "我的")));
        // The push client reaches the server's store over the network after startup, so this waits
        // for it rather than checking at once.
        AppDriver.passUntil(() -> serverRule.server.store.pushClients.size() == 1);

        TabHost tabHost = home.findViewById(android.R.id.tabhost);
        // Child 2 is the third tab view.
        tabHost.getTabWidget().getChildTabViewAt(2).performClick();
        // The tap only asks Android to start LoginActivity, and the test reads that request back.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The tab host stays on tab 0, so a logged-out user does not get the mine tab selected.
        assertEquals(0, tabHost.getCurrentTab());
    }
}
