/*
 * Robolectric tests of the video screens: a feed row opening its detail, commenting and
 * favouriting there, the web comments page with its JavaScript bridge and link handling, and a
 * feed row rebinding its player. openVideoRow starts home with the feed, clicks the row at
 * position 2 and waits for the detail list to fill; openComments goes on from that detail to the
 * comments page. Checks read the views, the server's store, and, for the WebView, the last URL
 * Robolectric recorded as loaded.
 */
package com.android.locallife.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.support.AppDriver;
import com.android.locallife.support.ServerRule;
import com.android.locallife.ui.mine.LoginActivity;
import com.android.locallife.ui.video.adapter.viewholder.VideoViewHolder;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private static VideoDetailActivity openVideoRow() throws Exception {
        Activity home = AppDriver.startHomeWithFeed();
        RecyclerView feed = home.findViewById(R.id.recommend_recyclerview);
        // Position 2 of the feed is the video row for a003, the key the later assertions use; its
        // video_from view opens the detail.
        feed.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.video_from).performClick();
        VideoDetailActivity detail = AppDriver.follow(VideoDetailActivity.class);
        AppDriver.passUntil(() -> ((ListView) detail.findViewById(R.id.video_detail_listview)).getAdapter().getCount() > 0);
        return detail;
    }

    private static VideoCommentActivity openComments() throws Exception {
        openVideoRow().findViewById(R.id.video_comment_count).performClick();
        return AppDriver.follow(VideoCommentActivity.class);
    }

    /** Types a comment and sends it, as the user does at the foot of the comments page. */
    private static void send(VideoCommentActivity comments, String text) throws Exception {
        ((EditText) comments.findViewById(R.id.video_bottom_comment)).setText(text);
        comments.findViewById(R.id.video_bottom_comment_send).performClick();
        // pass(200) lets the send finish before the caller reads the page's last loaded URL.
        AppDriver.pass(200);
    }

    @Test
    public void feedVideoRowOpensItsDetailToCommentAndFavourite() throws Exception {
        serverRule.logIn("13800000006");
        VideoDetailActivity detail = openVideoRow();
        assertEquals(5, ((ListView) detail.findViewById(R.id.video_detail_listview)).getAdapter().getCount());

        detail.findViewById(R.id.video_comment).performClick();
        // Sending with an empty field is refused on the client with a toast.
        detail.findViewById(R.id.video_bottom_comment_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.video_bottom_comment)).setText("拍得真好");
        detail.findViewById(R.id.video_bottom_comment_send).performClick();
        AppDriver.passUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // One comment raises the article's count on the server to 1, and the on-screen counter
        // shows the same.
        assertEquals(1, serverRule.server.store.article("a003").commentCount);
        assertEquals("1", ((TextView) detail.findViewById(R.id.video_comment_count)).getText().toString());

        detail.findViewById(R.id.video_save).performClick();
        AppDriver.passUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Favouriting puts a003 into the logged-in user's favourites map on the server.
        assertTrue(serverRule.server.store.usersByPhone.get("13800000006").favorites.containsKey("a003"));
    }

    @Test
    public void commentsPageLoadsTheServersPageAndSendsThroughItsBridge() throws Exception {
        VideoCommentActivity comments = openComments();
        WebView page = comments.findViewById(R.id.webview);
        // The page URL is the locallife.host system property, then the comment path, then the
        // video's rowkey.
        assertEquals(System.getProperty("locallife.host") + "/wap/comment.html?rowkey=a003", shadowOf(page).getLastLoadedUrl());

        ((EditText) comments.findViewById(R.id.video_bottom_comment)).setText("好看");
        // With no one logged in, sending opens the login screen instead.
        comments.findViewById(R.id.video_bottom_comment_send).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        serverRule.logIn("13800000007");
        // After login, the same text still in the field is sent by loading a javascript: URL that
        // calls saveComment. With no reply target, its first four arguments are empty strings.
        comments.findViewById(R.id.video_bottom_comment_send).performClick();
        AppDriver.pass(200);
        String sent = shadowOf(page).getLastLoadedUrl();
        assertTrue(sent, sent.startsWith("javascript:H5BridgeJs.saveComment('' , '' , '' , '' , '好看' , '"));

        // The page calls back through the interface registered as SproutBridgeJs; repComment sets
        // a reply target, which the next send puts ahead of the text.
        VideoCommentActivity.JsBridge bridge = (VideoCommentActivity.JsBridge) shadowOf(page).getJavascriptInterface("SproutBridgeJs");
        bridge.repComment("a003", "s1", "r1", "老王");
        send(comments, "同意");
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:H5BridgeJs.saveComment('a003' , 's1' , 'r1' , '老王' , '同意'"));
        send(comments, "再说一句");
        // The reply target is used once: the send after it goes out with the four fields empty
        // again.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:H5BridgeJs.saveComment('' , '' , '' , '' , '再说一句'"));
    }

    @Test
    public void commentsPageOpensOutsideLinksInTheBrowserAndItsOwnPagesInPlace() throws Exception {
        VideoCommentActivity comments = openComments();
        WebView page = comments.findViewById(R.id.webview);
        String own = System.getProperty("locallife.host") + "/wap/comment.html?rowkey=a003";

        // A link to another host returns true, so the WebView does not load it; an ACTION_VIEW
        // intent opens it instead and the page keeps its URL.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://elsewhere.example/page"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://elsewhere.example/page", opened.getDataString());
        assertEquals(own, shadowOf(page).getLastLoadedUrl());

        // A URL under the app's own comment page is loaded in the WebView itself.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, own + "&page=2");
        assertEquals(own + "&page=2", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aRowWhosePlayingPlayerWasSwappedSetsUpTheNextVideoInTheShownPlayer() throws Exception {
        Activity home = AppDriver.startHomeWithFeed();
        RecyclerView feed = home.findViewById(R.id.recommend_recyclerview);
        VideoViewHolder row = (VideoViewHolder) feed.findViewHolderForAdapterPosition(2);
        // The row's player is marked as playing before the click, which is the case where the row
        // swaps its player.
        row.jzVideoPlayer.currentState = JZVideoPlayer.CURRENT_STATE_PLAYING;
        row.video_from.performClick();

        HomeEntity.HomeItemEntity next = new HomeEntity.HomeItemEntity();
        next.title = "下一个视频";
        next.video_path = System.getProperty("locallife.host") + "/video/next.mp4";
        row.bindData(next);
        JZVideoPlayerStandard shown = row.player_container.findViewById(R.id.videoplayer);
        // Binding the next item must set it up in the player now found in player_container, shown
        // here by that player's title.
        assertEquals("下一个视频", shown.titleTextView.getText().toString());
    }
}
