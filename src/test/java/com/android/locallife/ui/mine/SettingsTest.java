/*
 * Robolectric tests of the settings screen and of resetting a password against serverRule's
 * server. The first test sets the server's latest version code to 2 before the screen is built;
 * the update check is then expected to show the update dialog. The second test reads the SMS code
 * the server recorded and types it back in, as a user would.
 */
package com.android.locallife.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.android.locallife.R;
import com.android.locallife.support.AppDriver;
import com.android.locallife.support.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void settingsShowCacheAndVersionClearTheCacheOpenAboutAndCheckForUpdates() throws Exception {
        serverRule.server.store.latestVersionCode = 2;
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Only the unit is checked here, since the size depends on what the cache holds; after
        // clearing it must read exactly 0M.
        assertTrue(AppDriver.text(setting, R.id.setting_cache_size).endsWith("M"));
        assertEquals("1.0.0", AppDriver.text(setting, R.id.setting_version));

        setting.findViewById(R.id.setting_clear_cache).performClick();
        assertEquals("0M", AppDriver.text(setting, R.id.setting_cache_size));
        setting.findViewById(R.id.setting_about).performClick();
        assertEquals(AboutActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        setting.findViewById(R.id.setting_upadte).performClick();
        // The update check goes to the server, so the test waits for a dialog that contains the
        // update content view.
        AppDriver.passUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.update_content_view) != null);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        // The user is logged in first so the server's store holds the account whose password is
        // checked at the end.
        serverRule.logIn("13800000040");
        Activity reset = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.fp_mobile)).setText("13800000040");
        reset.findViewById(R.id.fp_get_verification_code).performClick();
        // Requesting a code makes the server record one for the number; the test waits until
        // lastSmsCode gives it back.
        AppDriver.passUntil(() -> serverRule.server.store.lastSmsCode("13800000040") != null);
        ((EditText) reset.findViewById(R.id.fp_verification_code)).setText(serverRule.server.store.lastSmsCode("13800000040"));
        ((EditText) reset.findViewById(R.id.fp_password)).setText("new123");
        ((EditText) reset.findViewById(R.id.fp_password_again)).setText("new123");
        // Both password fields match, so the reset is sent. Success finishes the screen, and the
        // server keeps the new password as typed.
        reset.findViewById(R.id.find_password).performClick();
        AppDriver.passUntil(reset::isFinishing);
        assertEquals("new123", serverRule.server.store.usersByPhone.get("13800000040").password);
    }
}
