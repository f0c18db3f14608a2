/*
 * Covers accounts end to end: SMS log-in, WeChat log-in with phone binding, screens opened without
 * their extras, and profile and password edits. Codes are read from the server's store by phone,
 * as the app's SMS would deliver them. Each change is checked against the server's user record, so
 * an edit must reach the server, not only the screen.
 */
package com.android.locallife.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;

import com.android.locallife.R;
import com.android.locallife.manager.UserManager;
import com.android.locallife.support.AppDriver;
import com.android.locallife.support.ServerRule;
import com.android.locallife.ui.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Starts from the splash and switches to tab 2. The wait needs the account text to leave 点击登录,
     * so this helper only finishes once a user is logged in.
     */
    private Activity mineTab() throws Exception {
        Activity home = AppDriver.startFromSplash();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        AppDriver.passUntil(() -> home.findViewById(R.id.mine_account) != null && !"点击登录".equals(AppDriver.text(home, R.id.mine_account)));
        return home;
    }

    @Test
    public void newPhoneLogsInWithItsSmsCodeThenMineShowsTheProfileAndLogOutGoesHome() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppDriver.passUntil(() -> login.findViewById(R.id.login) != null);
        login.findViewById(R.id.login_get_verification_code).performClick();
        // Without a phone number the code button only shows the toast 请输入手机号 (please enter phone
        // number).
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_mobile, "13800000010");
        login.findViewById(R.id.login_get_verification_code).performClick();
        AppDriver.passUntil(() -> serverRule.server.store.lastSmsCode("13800000010") != null);
        String code = serverRule.server.store.lastSmsCode("13800000010");
        // Types a code sure to differ from the issued one: 111111 if it was 000000, else 000000.
        // 1500 ms later the user must still be logged out.
        type(login, R.id.login_verification_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login).performClick();
        AppDriver.pass(1500);
        assertFalse(UserManager.getInstance().isLogin());
        type(login, R.id.login_verification_code, code);
        login.findViewById(R.id.login).performClick();
        AppDriver.passUntil(() -> UserManager.getInstance().isLogin());
        // The right code logs in and finishes the log-in screen.
        assertTrue(login.isFinishing());

        Activity home = mineTab();
        // The new user's account name, here 用户0010 for 13800000010, matches the phone's last four
        // digits.
        assertEquals("用户0010", AppDriver.text(home, R.id.mine_account));

        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logging out clears the log-in and starts HomeActivity with the page extra home.
        setting.findViewById(R.id.setting_logout).performClick();
        AppDriver.pass(500);
        assertFalse(UserManager.getInstance().isLogin());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getStringExtra("page"));
    }

    @Test
    public void weChatLogInAsksForAPhoneThenLogsIn() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppDriver.passUntil(() -> login.findViewById(R.id.login_wx) != null);
        // The WeChat button finishes the log-in screen and opens BindPhoneActivity, showing the
        // nickname 本机微信用户.
        login.findViewById(R.id.login_wx).performClick();
        AppDriver.passUntil(() -> login.isFinishing());
        BindPhoneActivity bind = AppDriver.follow(BindPhoneActivity.class);
        assertEquals("本机微信用户", AppDriver.text(bind, R.id.bind_nickname));

        type(bind, R.id.et_phone, "13800000011");
        bind.findViewById(R.id.bind_get_verification_code).performClick();
        AppDriver.passUntil(() -> serverRule.server.store.lastSmsCode("13800000011") != null);
        type(bind, R.id.bind_verification_code, serverRule.server.store.lastSmsCode("13800000011"));
        bind.findViewById(R.id.bind_phone).performClick();
        AppDriver.passUntil(() -> UserManager.getInstance().isLogin());
        // Binding stores a WeChat openid beginning with local- on the phone's server record.
        assertTrue(serverRule.server.store.usersByPhone.get("13800000011").wechatOpenid.startsWith("local-"));
    }

    @Test
    public void screensOpenedWithoutTheirDataNeitherCrashNorBind() throws Exception {
        // Built with no intent extras, the bind screen just finishes with the toast 请重新微信登录 (log
        // in with WeChat again).
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        type(bind, R.id.et_phone, "13800000013");
        type(bind, R.id.bind_verification_code, "123456");
        bind.findViewById(R.id.bind_phone).performClick();
        assertTrue(bind.isFinishing());
        assertEquals("请重新微信登录", ShadowToast.getTextOfLatestToast());

        serverRule.logIn("13800000014");
        AddPersonalInfoActivity profile = Robolectric.buildActivity(AddPersonalInfoActivity.class).setup().get();
        // Tapping the WeChat row without extras must not crash. The nickname dialog then still
        // saves 小王 to the server.
        profile.findViewById(R.id.personal_wx_layout).performClick();
        profile.findViewById(R.id.personal_nickname_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_nickname)).setText("小王");
        dialog.findViewById(R.id.tv_nickname_send).performClick();
        AppDriver.passUntil(() -> "小王".equals(AppDriver.text(profile, R.id.personal_nickname)));
        assertEquals("小王", serverRule.server.store.usersByPhone.get("13800000014").nickname);
    }

    @Test
    public void profileEditsAndAPasswordChangeAreKeptByTheServer() throws Exception {
        serverRule.logIn("13800000012");
        Activity home = mineTab();
        home.findViewById(R.id.mine_header).performClick();
        AddPersonalInfoActivity profile = AppDriver.follow(AddPersonalInfoActivity.class);
        profile.findViewById(R.id.personal_nickname_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_nickname)).setText("小李");
        dialog.findViewById(R.id.tv_nickname_send).performClick();
        AppDriver.passUntil(() -> "小李".equals(serverRule.server.store.usersByPhone.get("13800000012").nickname));
        profile.findViewById(R.id.personal_gender_layout).performClick();
        // gender_select stores sex 0 on the server, which the reopened profile shows as 女
        // (female).
        ShadowDialog.getLatestDialog().findViewById(R.id.gender_select).performClick();
        AppDriver.passUntil(() -> "0".equals(serverRule.server.store.usersByPhone.get("13800000012").sex));

        Activity again = mineTab();
        again.findViewById(R.id.mine_header).performClick();
        // A fresh home screen and profile read both edits back.
        AddPersonalInfoActivity reopened = AppDriver.follow(AddPersonalInfoActivity.class);
        assertEquals("小李", AppDriver.text(reopened, R.id.personal_nickname));
        assertEquals("女", AppDriver.text(reopened, R.id.personal_gender));

        Activity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Gives 000000 as the original password. The change succeeds with 密码修改成功 (password
        // changed) and the server then holds abc123.
        type(change, R.id.original_password, "000000");
        type(change, R.id.set_password, "abc123");
        type(change, R.id.set_password_again, "abc123");
        change.findViewById(R.id.change_password).performClick();
        AppDriver.passUntil(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("abc123", serverRule.server.store.usersByPhone.get("13800000012").password);
    }
}
