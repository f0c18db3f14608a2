/*
 * Robolectric tests of the money screens against serverRule's server: invitation codes, binding
 * withdrawal accounts, withdrawing and its history, the apprentice board, sharing rewards, and
 * screens rebuilt from saved state. Balances, share codes and points are read from, and sometimes
 * written straight into, the server's store. This lets a test set up a case such as a balance
 * spent elsewhere without going through the UI. Where two users are logged in one after the other,
 * the share code of the first is bound while the second is logged in, and the second's balance
 * changes.
 */
package com.android.locallife.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;

import com.android.locallife.R;
import com.android.locallife.support.AppDriver;
import com.android.locallife.support.ServerRule;
import com.android.locallife.ui.mine.fragment.WithdrawWXFragment;
import com.android.locallife.utils.TabEnum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** The invitation code of another user: the way a new user gets money. */
    private void bindInvitationCodeOf(String parentPhone) throws Exception {
        // Pressing the button with no code must give a toast first. Then the other user's share
        // code, read from the server store, is typed in, and the screen must finish once the bind
        // is done.
        InvitationCodeActivity invitation = Robolectric.buildActivity(InvitationCodeActivity.class).setup().get();
        invitation.findViewById(R.id.get_gift).performClick();
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) invitation.findViewById(R.id.input_invitation_code)).setText(serverRule.server.store.usersByPhone.get(parentPhone).shareCode);
        invitation.findViewById(R.id.get_gift).performClick();
        AppDriver.passUntil(invitation::isFinishing);
    }

    @Test
    public void invitedUserBindsAlipayWithdrawsAndSeesTheRecordWhileTheInviterSeesAnApprentice() throws Exception {
        serverRule.logIn("13800000020");
        serverRule.logIn("13800000021");
        bindInvitationCodeOf("13800000020");
        // Binding the code credits the new user 1.00 on the server. BigDecimal.equals also
        // compares scale, so the expected value must be written as 1.00, not 1.
        assertEquals(new BigDecimal("1.00"), serverRule.server.store.usersByPhone.get("13800000021").money);

        WithdrawListActivity withdraw = Robolectric.buildActivity(WithdrawListActivity.class).setup().get();
        // The withdraw screen fills in after loading, so its bind entry is waited for before the
        // click.
        AppDriver.passUntil(() -> withdraw.findViewById(R.id.bind_alipay) != null);
        withdraw.findViewById(R.id.bind_alipay).performClick();
        BindAliPayActivity bind = AppDriver.follow(BindAliPayActivity.class);
        ((EditText) bind.findViewById(R.id.alipay_acount)).setText("li@pay.example");
        ((EditText) bind.findViewById(R.id.alipay_name)).setText("李四");
        bind.findViewById(R.id.btn_bind).performClick();
        AppDriver.passUntil(bind::isFinishing);

        // A fresh withdraw screen is built so it reads the bound account back from the server and
        // shows it in bind_alipay_text.
        WithdrawListActivity again = Robolectric.buildActivity(WithdrawListActivity.class).setup().get();
        AppDriver.passUntil(() -> again.findViewById(R.id.bind_alipay_text) != null && "li@pay.example".equals(AppDriver.text(again, R.id.bind_alipay_text)));
        GridView amounts = again.findViewById(R.id.pay_list);
        // Position 2 of the amount grid is more than the balance: the screen refuses it with a
        // toast and leaves the withdraw button disabled.
        amounts.performItemClick(null, 2, 2);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(again.findViewById(R.id.btn_withdraw).isEnabled());
        // Position 1 is affordable; the later success takes the balance from 1.00 to 0.00, so this
        // amount is the whole 1.00.
        amounts.performItemClick(null, 1, 1);
        // the balance is spent elsewhere before the user confirms: the server refuses and says why
        serverRule.server.store.usersByPhone.get("13800000021").money = BigDecimal.ZERO;
        again.findViewById(R.id.btn_withdraw).performClick();
        // Withdrawing asks for confirmation in a dialog, and its confirm button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_affirm).performClick();
        // The toast record is cleared so the wait below can only see a toast raised by this
        // request, not the earlier grid toast with the same text.
        ShadowToast.reset();
        AppDriver.passUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal from the server leaves the screen open.
        assertFalse(again.isFinishing());
        // With the balance restored, the same pick goes through: success is matched by the toast's
        // prefix, and the server debits the full 1.00.
        serverRule.server.store.usersByPhone.get("13800000021").money = new BigDecimal("1.00");
        again.findViewById(R.id.btn_withdraw).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_affirm).performClick();
        AppDriver.passUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("已提交成功"));
        assertEquals(new BigDecimal("0.00"), serverRule.server.store.usersByPhone.get("13800000021").money);

        WithdrawHistoryActivity history = Robolectric.buildActivity(WithdrawHistoryActivity.class).setup().get();
        // The history list must show exactly the one withdrawal just made.
        AppDriver.passUntil(() -> ((ListView) history.findViewById(R.id.withdraw_list)).getAdapter() != null
                && ((ListView) history.findViewById(R.id.withdraw_list)).getAdapter().getCount() == 1);

        // The inviter is logged back in, and the apprentice screen must count the one invited user
        // and show 0.50 as income from them.
        serverRule.logIn("13800000020");
        ApprenticeActivity apprentice = Robolectric.buildActivity(ApprenticeActivity.class).setup().get();
        AppDriver.passUntil(() -> "1个".equals(AppDriver.text(apprentice, R.id.apprentice_count)));
        assertEquals("0.50元", AppDriver.text(apprentice, R.id.apprentice_income));
    }

    @Test
    public void withdrawAndMassInviteScreensComeBackWithTheirStepsAfterTheSystemRecreatesThem() throws Exception {
        serverRule.logIn("13800000026");
        // The controller is kept, not just the activity, so the test can drive pause, save and
        // stop itself.
        ActivityController<WithdrawListActivity> withdraw = Robolectric.buildActivity(WithdrawListActivity.class).setup();
        AppDriver.passUntil(() -> withdraw.get().findViewById(R.id.bind_alipay) != null);
        withdraw.get().findViewById(R.id.withdraw_wx).performClick();
        AppDriver.passUntil(() -> withdraw.get().findViewById(R.id.bind_wx) != null);
        Bundle saved = new Bundle();
        // The saved bundle is handed to a new activity, as when the system recreates one. The
        // fragment in withdraw_content must come back as the WX one rather than the screen's first
        // page.
        withdraw.pause().saveInstanceState(saved).stop();
        WithdrawListActivity restored = Robolectric.buildActivity(WithdrawListActivity.class).setup(saved).get();
        assertTrue(restored.getSupportFragmentManager().findFragmentById(R.id.withdraw_content) instanceof WithdrawWXFragment);

        saved = new Bundle();
        // After the same save and rebuild, the mass-invite screen must hold exactly three
        // fragments in mass_introduce_content. More would mean the step fragments were added again
        // on top of the restored ones.
        Robolectric.buildActivity(MassIntroduceActivity.class).setup().pause().saveInstanceState(saved).stop();
        MassIntroduceActivity mass = Robolectric.buildActivity(MassIntroduceActivity.class).setup(saved).get();
        assertEquals(3, mass.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.mass_introduce_content).count());
    }

    @Test
    public void userBindsWeChatForWithdrawals() throws Exception {
        serverRule.logIn("13800000022");
        WithdrawListActivity withdraw = Robolectric.buildActivity(WithdrawListActivity.class).setup().get();
        // The screen opens on its Alipay page; that page's bind entry shows loading is done before
        // the tab is switched.
        AppDriver.passUntil(() -> withdraw.findViewById(R.id.bind_alipay) != null);
        withdraw.findViewById(R.id.withdraw_wx).performClick();
        AppDriver.passUntil(() -> withdraw.findViewById(R.id.bind_wx) != null);
        withdraw.findViewById(R.id.bind_wx).performClick();
        BindWxActivity bind = AppDriver.follow(BindWxActivity.class);
        ((EditText) bind.findViewById(R.id.user_name)).setText("李四");
        // The authorisation button is pressed first, and pass(200) lets its work run before the
        // bind is pressed.
        bind.findViewById(R.id.wx_auth).performClick();
        AppDriver.pass(200);
        bind.findViewById(R.id.btn_bind).performClick();
        AppDriver.passUntil(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void balanceShowsTheIncomeAndSharingItEarnsCoins() throws Exception {
        serverRule.logIn("13800000023");
        serverRule.logIn("13800000024");
        bindInvitationCodeOf("13800000023");
        // This test enters through the splash screen to reach home, then picks the mine tab by its
        // TabEnum index.
        Activity home = AppDriver.startFromSplash();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(TabEnum.MINE.getIndex());
        // The balance entry must have been laid out with a width before it is clicked, so the wait
        // checks width as well as presence.
        AppDriver.passUntil(() -> home.findViewById(R.id.mine_account_balance) != null
                && home.findViewById(R.id.mine_account_balance).getWidth() > 0);
        View entry = home.findViewById(R.id.mine_account_balance);
        assertTrue(entry.isShown());
        entry.performClick();
        AccountBalanceActivity balance = AppDriver.follow(AccountBalanceActivity.class);
        // The balance screen must show the 1.00 gained from the invitation code; sharing from it
        // then adds 10 to the user's integral on the server.
        AppDriver.passUntil(() -> "1.00".equals(AppDriver.text(balance, R.id.balance)));
        balance.findViewById(R.id.share_layout).performClick();
        AppDriver.passUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, serverRule.server.store.usersByPhone.get("13800000024").integral);
    }

    @Test
    public void apprenticeShareBoardOffersMassInviteQrCodeAndPlatforms() throws Exception {
        serverRule.logIn("13800000025");
        ApprenticeActivity apprentice = Robolectric.buildActivity(ApprenticeActivity.class).setup().get();
        apprentice.findViewById(R.id.btn_apprentice).performClick();
        // The button opens an item list; item 5 leads to a dialog holding the share code view.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.apprentice_share_code));

        apprentice.findViewById(R.id.btn_apprentice).performClick();
        // Item 1 is a share target, and sharing there gives the user 10 points on the server.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppDriver.passUntil(() -> serverRule.server.store.usersByPhone.get("13800000025").integral == 10);

        apprentice.findViewById(R.id.btn_apprentice).performClick();
        // Item 4 opens the mass-invite screen, whose steps are walked with their next buttons.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        MassIntroduceActivity mass = AppDriver.follow(MassIntroduceActivity.class);
        AppDriver.passUntil(() -> mass.findViewById(R.id.btn_next_step) != null);
        mass.findViewById(R.id.btn_next_step).performClick();
        AppDriver.passUntil(() -> mass.findViewById(R.id.mass_second_listview) != null && mass.findViewById(R.id.mass_second_listview).isShown());
        ((android.view.View) mass.findViewById(R.id.btn_pre_step).getParent()).findViewById(R.id.btn_next_step).performClick();
        AppDriver.passUntil(() -> mass.findViewById(R.id.btn_mass) != null && mass.findViewById(R.id.btn_mass).isShown());
        mass.findViewById(R.id.btn_mass).performClick();
        // The last button must start an activity in the external app package that the assertion
        // names.
        assertEquals("com.tencent.mm", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }
}
