/*
 * Robolectric tests of the profile lists against the server held by serverRule: favourites, the
 * message centre, and help with feedback. Each test logs a user in where the screen needs one,
 * builds the activity, and drives it with clicks. It then checks both what the screen shows and
 * what the server's store holds. The helper count reads how many rows a RecyclerView's adapter
 * has, so waits can be written on list contents.
 */
package com.android.locallife.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.core.connection.base.BaseEntity;
import com.android.locallife.R;
import com.android.locallife.data.HomeRepository;
import com.android.locallife.support.AppDriver;
import com.android.locallife.support.Result;
import com.android.locallife.support.ServerRule;
import com.android.locallife.ui.detail.DetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineListsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Gives -1 while the view is missing or has no adapter yet, so a wait for a row count keeps
     * waiting instead of failing on null. A list with an adapter but no rows gives 0.
     */
    private static int count(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void favouritesListArticlesAndVideosApartOpenOneAndDeleteOne() throws Exception {
        serverRule.logIn("13800000030");
        // Both items are favourited through the repository and each call is awaited, so the screen
        // finds them on the server when it loads. The later checks show a002 lands in the article
        // list and a003 in the video list.
        for (String rowkey : new String[]{"a002", "a003"}) {
            Result<BaseEntity> added = new Result<>();
            HomeRepository.getInstance().addFavorite(rowkey, added);
            added.await();
        }
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        AppDriver.passUntil(() -> count(favorites, R.id.favorite_article_recyclerview) == 1);
        RecyclerView articles = favorites.findViewById(R.id.favorite_article_recyclerview);
        // A RecyclerView binds holders only after layout, so the first row's holder is waited for
        // apart from the adapter count.
        AppDriver.passUntil(() -> articles.findViewHolderForAdapterPosition(0) != null);
        assertNotNull(articles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image));
        articles.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Opening the row must start the detail screen with the article's key under the extra
        // rowKey.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("a002", open.getStringExtra("rowKey"));

        articles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        // Deletion is checked in the server's store, not the list: the test waits until the user's
        // favourites map drops the key.
        AppDriver.passUntil(() -> !serverRule.server.store.usersByPhone.get("13800000030").favorites.containsKey("a002"));

        favorites.findViewById(R.id.favorite_video).performClick();
        AppDriver.passUntil(() -> count(favorites, R.id.favorite_video_recyclerview) == 1);

        RecyclerView videos = favorites.findViewById(R.id.favorite_video_recyclerview);
        AppDriver.passUntil(() -> videos.findViewHolderForAdapterPosition(0) != null);
        // The server is stopped before this delete so the request fails. The screen must show its
        // failure toast and keep the row, so the count stays 1.
        serverRule.server.stop();
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_favorite_delete).performClick();
        AppDriver.passUntil(() -> "取消收藏失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count(favorites, R.id.favorite_video_recyclerview));
    }

    @Test
    public void messageCentreListsTheServersMessagesAndNotices() throws Exception {
        serverRule.logIn("13800000031");
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        AppDriver.passUntil(() -> count(centre, R.id.mc_notification_recyclerview) == 1);
        // The notification list is checked by its count and by a text the server sends.
        AppDriver.passUntil(() -> AppDriver.texts(centre).contains("欢迎加入本地乐享"));
        centre.findViewById(R.id.rb_notice).performClick();
        AppDriver.passUntil(() -> count(centre, R.id.mc_notice_recyclerview) == 2);
    }

    @Test
    public void helpAnswersAQuestionAndFeedbackIsStoredByTheServer() throws Exception {
        // Help needs no login: the question list comes without a user and must hold five entries.
        HelpFeedbackActivity help = Robolectric.buildActivity(HelpFeedbackActivity.class).setup().get();
        ListView questions = help.findViewById(R.id.new_user_listview);
        AppDriver.passUntil(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 5);
        // Clicking position 1 opens a dialog whose message_content view shows that question's
        // answer.
        questions.performItemClick(null, 1, 1);
        assertEquals("每日签到、开宝箱、阅读文章、分享和完成新手任务都可以获得金币。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_content)).getText().toString());

        serverRule.logIn("13800000032");
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // An empty opinion is refused with a toast before anything is sent; with both fields
        // filled the server stores the content as its first feedback entry.
        feedback.findViewById(R.id.feedback_commit).performClick();
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_opinion)).setText("希望多些本地新闻");
        ((EditText) feedback.findViewById(R.id.feedback_email)).setText("li@mail.example");
        feedback.findViewById(R.id.feedback_commit).performClick();
        AppDriver.passUntil(() -> "意见反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("希望多些本地新闻", serverRule.server.store.feedback.get(0).get("content"));
        assertFalse(serverRule.server.store.feedback.isEmpty());
    }
}
