/*
 * Covers the home feed against the test server: channel and first-page contents, tab switching,
 * paging, the cached feed when the server is down, the like, favourite and copy actions on a row,
 * and the first-run dialogs and coin header. feed looks the list up again on every call. row waits
 * until the requested position has a view holder before it returns that holder's item view.
 */
package com.android.locallife.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TabWidget;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.support.AppDriver;
import com.android.locallife.support.ServerRule;
import com.android.locallife.ui.HomeActivity;
import com.android.locallife.ui.home.adapter.viewholder.BaseHomeViewHolder;
import com.android.locallife.ui.mine.LoginActivity;
import com.android.locallife.utils.TabEnum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private static RecyclerView feed(Activity home) {
        return home.findViewById(R.id.recommend_recyclerview);
    }

    private static View row(Activity home, int position) throws Exception {
        // Needs the position laid out first, e.g. after scrollToPosition(6).
        AppDriver.passUntil(() -> feed(home).findViewHolderForAdapterPosition(position) != null);
        return feed(home).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void feedShowsTheServersChannelsAndLoadsTheNextPage() throws Exception {
        Activity home = AppDriver.startHomeWithFeed();
        List<String> texts = AppDriver.texts(home);
        assertTrue(texts.contains("本地"));
        assertTrue(texts.contains("城市地铁新线今日开通"));
        // The first page holds 5 rows.
        assertEquals(5, feed(home).getAdapter().getItemCount());

        TabWidget tabs = home.findViewById(android.R.id.tabs);
        // Switching to the task tab and back to home must leave the feed's first row shown.
        tabs.getChildTabViewAt(TabEnum.TASK.getIndex()).performClick();
        AppDriver.pass(500);
        tabs.getChildTabViewAt(TabEnum.HOME.getIndex()).performClick();
        AppDriver.pass(500);
        assertTrue(row(home, 0).isShown());

        // A 10000 px scroll reaches the end and loads the next page: 5 rows become 8, so the
        // second page adds 3.
        feed(home).scrollBy(0, 10000);
        AppDriver.passUntil(() -> feed(home).getAdapter().getItemCount() > 5);
        assertEquals(8, feed(home).getAdapter().getItemCount());
        feed(home).scrollToPosition(6);
        assertEquals("本地乐享编辑部《本地热点》", ((TextView) row(home, 6).findViewById(R.id.tv_anthology)).getText().toString());
        // After scrolling to the end a second time, the count is still 8.
        feed(home).scrollBy(0, 10000);
        AppDriver.passUntil(() -> feed(home).getAdapter().getItemCount() > 5);
        assertEquals(8, feed(home).getAdapter().getItemCount());
    }

    @Test
    public void feedFallsBackToItsCacheWhenTheServerIsDown() throws Exception {
        AppDriver.startHomeWithFeed();
        // The first start fills the cache. With the server stopped, a fresh HomeActivity still
        // shows the same 5 rows.
        serverRule.server.stop();

        Activity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppDriver.passUntil(() -> feed(again) != null && feed(again).getAdapter().getItemCount() > 0);
        assertEquals(5, feed(again).getAdapter().getItemCount());
    }

    @Test
    public void rowActionsLikeFavouriteAndCopyTheTitle() throws Exception {
        Activity home = AppDriver.startHomeWithFeed();
        ((CheckBox) row(home, 0).findViewById(R.id.ck_like)).performClick();
        // No log-in is needed to like: the toast reads 点赞成功 (liked) and a001 on the server has one
        // liker.
        AppDriver.passUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, serverRule.server.store.article("a001").likedBy.size());

        CheckBox save = row(home, 0).findViewById(R.id.ck_save);
        // While logged out, tapping favourite leaves the box unticked and starts LoginActivity
        // instead.
        save.performClick();
        assertFalse(save.isChecked());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        serverRule.logIn("13800000002");
        save.performClick();
        AppDriver.passUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(serverRule.server.store.usersByPhone.get("13800000002").favorites.containsKey("a001"));
        // A second tap removes the favourite, 收藏已取消 (favourite cancelled), leaving the user's
        // favourites empty.
        save.performClick();
        AppDriver.passUntil(() -> "收藏已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(serverRule.server.store.usersByPhone.get("13800000002").favorites.isEmpty());

        // tv_copy puts row 0's title on the clipboard.
        row(home, 0).findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("城市地铁新线今日开通", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        save.performClick();
        AppDriver.passUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Rebinding the holder to another article, a009, unticks the box. The server still holds
        // a001 as a favourite 500 ms later, so the rebind does not cancel it.
        HomeEntity.HomeItemEntity next = new HomeEntity.HomeItemEntity();
        next.rowkey = "a009";
        next.title = "年度音乐节阵容公布";
        ((BaseHomeViewHolder) feed(home).findViewHolderForAdapterPosition(0)).bindData(next);
        assertFalse(save.isChecked());
        AppDriver.pass(500);
        assertTrue(serverRule.server.store.usersByPhone.get("13800000002").favorites.containsKey("a001"));
    }

    @Test
    public void firstRunShowsPrivacyUpdateAndPopBoxAndTheHeaderFollowsTheLogIn() throws Exception {
        // With latestVersionCode set to 2, the first run shows the update dialog together with the
        // pop-box image and the privacy agreement.
        serverRule.server.store.latestVersionCode = 2;
        Activity home = AppDriver.startFromSplash();
        AppDriver.passUntil(() -> find(ShadowDialog.getShownDialogs(), R.id.update_content_view) != null
                && find(ShadowDialog.getShownDialogs(), R.id.dialog_image) != null);
        assertNotNull(find(ShadowDialog.getShownDialogs(), R.id.privacy_agreement_content_view));
        // While logged out the header reads 赚金币 (earn coins). After a log-in, a new HomeActivity
        // shows the coin count, 10.
        assertEquals("赚金币", ((TextView) home.findViewById(R.id.home_title_coin)).getText().toString());

        serverRule.logIn("13800000003");
        Activity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppDriver.passUntil(() -> again.findViewById(R.id.home_title_coin) != null
                && !"赚金币".equals(((TextView) again.findViewById(R.id.home_title_coin)).getText().toString()));
        assertEquals("10", ((TextView) again.findViewById(R.id.home_title_coin)).getText().toString());
    }

    /**
     * Returns the first shown dialog that holds viewId, or null if none does.
     */
    private static Dialog find(List<Dialog> dialogs, int viewId) {
        for (Dialog dialog : dialogs) {
            if (dialog.findViewById(viewId) != null) return dialog;
        }
        return null;
    }
}
