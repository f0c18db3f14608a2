/*
 * Drives the coin tab through the real home screen against the test server. Each test starts from
 * the splash, switches the tab host to the coin page and waits for the daily task list to fill.
 * The first test takes a logged-in user through sign-in, the treasure box, a share task and a
 * WeChat bind, checking both the screen and the integral the server stored. The second checks that
 * a logged-out task tap only asks for a log-in.
 */
package com.android.locallife.ui.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.core.connection.base.exception.ErrorCodeException;
import com.android.locallife.R;
import com.android.locallife.data.CoinRepository;
import com.android.locallife.support.AppDriver;
import com.android.locallife.support.Result;
import com.android.locallife.support.ServerRule;
import com.android.locallife.type.TaskType;
import com.android.locallife.ui.coin.entity.CompleteTaskEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoinTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Tab index 1 is the coin page. The wait needs both the list view and at least one group,
     * since the view can exist before its adapter has any groups.
     */
    private static Activity coinTab() throws Exception {
        Activity home = AppDriver.startFromSplash();
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        AppDriver.passUntil(() -> home.findViewById(R.id.coin_task_everyday) != null
                && ((ExpandableListView) home.findViewById(R.id.coin_task_everyday)).getExpandableListAdapter().getGroupCount() > 0);
        return home;
    }

    /** Taps the button of the first task of a list, as the user does after opening the task. */
    private static void tapTask(Activity home, int listId) throws Exception {
        ExpandableListView list = home.findViewById(listId);
        list.expandGroup(0);
        // Child 0 is the group row, so the first task's row is child 1 once the group is expanded
        // and laid out.
        AppDriver.passUntil(() -> list.getChildCount() > 1 && list.getChildAt(1).findViewById(R.id.action_task) != null);
        list.getChildAt(1).findViewById(R.id.action_task).performClick();
    }

    private int integral(String phone) {
        // Reads the points from the server's store, not from the screen.
        return serverRule.server.store.usersByPhone.get(phone).integral;
    }

    @Test
    public void userSignsInOnceOpensTheBoxSharesAndBindsWeChatForCoins() throws Exception {
        serverRule.logIn("13800000005");
        Activity home = coinTab();
        assertEquals("0", AppDriver.text(home, R.id.coin_count));
        RecyclerView days = home.findViewById(R.id.signin_award_list);
        AppDriver.passUntil(() -> days.findViewHolderForAdapterPosition(0) != null);
        // Rebinds the day rows once they appear, then lets 200 ms pass before reading day 0's
        // state, 可领取 (can be claimed).
        days.getAdapter().notifyDataSetChanged();
        AppDriver.pass(200);
        assertEquals("可领取", ((TextView) days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.award_state)).getText().toString());

        home.findViewById(R.id.coin_signin).performClick();
        AppDriver.passUntil(() -> "10".equals(AppDriver.text(home, R.id.coin_count)));
        assertEquals("已签到", AppDriver.text(home, R.id.coin_signin));
        assertFalse(home.findViewById(R.id.coin_signin).isEnabled());
        Result<CompleteTaskEntity> again = new Result<>();
        CoinRepository.createRepository().completeTask(TaskType.SIGN.value(), again);
        // Signing a second time through the repository fails: the Result holds an
        // ErrorCodeException with code 1009.
        assertEquals(1009, ((ErrorCodeException) again.await()).errorCode);

        home.findViewById(R.id.coin_open).performClick();
        AppDriver.passUntil(() -> home.findViewById(R.id.coin_box_count_down).getVisibility() == View.VISIBLE);
        // Sign-in showed 10, and opening the box brings the server total to 30. The box countdown
        // then starts just under four minutes.
        assertEquals(30, integral("13800000005"));
        assertEquals("03:59", AppDriver.text(home, R.id.coin_box_count_down).substring(0, 5));

        tapTask(home, R.id.coin_task_everyday);
        AppDriver.passUntil(() -> integral("13800000005") == 40);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        tapTask(home, R.id.coin_task_novice);
        AppDriver.passUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(serverRule.server.store.usersByPhone.get("13800000005").wechatOpenid);
    }

    @Test
    public void loggedOutTaskButtonsAskToLogIn() throws Exception {
        Activity home = coinTab();
        // There is no log-in here, so the novice task's button answers with the toast asking the
        // user to log in.
        tapTask(home, R.id.coin_task_novice);
        assertEquals("您还未登陆哦，立即登录，做任务赚更多金币~", ShadowToast.getTextOfLatestToast());
    }
}
