/*
 * Exercises the article detail screen: opening it from a feed row, favouriting, the reading award,
 * the award timer on its own, restoring after recreation, and the web page bridge. Most tests log
 * in through ServerRule and check what the server stored. The bridge test builds the activity with
 * a JSON entity extra, then calls the WebViewClient and the JavaScript interface directly, as a
 * loading page would.
 */
package com.android.locallife.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.support.AppDriver;
import com.android.locallife.support.ServerRule;
import com.android.locallife.ui.detail.award.AwardTimer;
import com.android.locallife.ui.home.fragment.DetailWebFragment;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void feedRowOpensItsDetailToFavouriteAndToEarnTheReadingAward() throws Exception {
        serverRule.logIn("13800000004");
        Activity home = AppDriver.startHomeWithFeed();
        RecyclerView feed = home.findViewById(R.id.recommend_recyclerview);
        // Position 1 opens article a002, whose title, favourite and award are checked below.
        // follow picks up the activity this click started.
        feed.findViewHolderForAdapterPosition(1).itemView.performClick();
        DetailActivity detail = AppDriver.follow(DetailActivity.class);
        RecyclerView recommended = detail.findViewById(R.id.detail_recyclerview);
        // Waits for both the recommended list and the title, because they fill separately.
        AppDriver.passUntil(() -> recommended.getAdapter().getItemCount() > 0 && title(detail).length() > 0);

        assertEquals("本周末全市迎来降温", title(detail));
        assertEquals(5, recommended.getAdapter().getItemCount());

        // The title bar's right view favourites the article, so the server lists a002 among this
        // user's favourites.
        detail.findViewById(R.id.title_right_view).performClick();
        AppDriver.passUntil(() -> serverRule.server.store.usersByPhone.get("13800000004").favorites.containsKey("a002"));

        ((NestedScrollView) detail.findViewById(R.id.detail_scrollview)).scrollTo(0, 300);
        // Scrolling the article 300 px down brings up the award dialog. The wait also needs the
        // coin-count view, so a different dialog shown first does not satisfy it.
        AppDriver.passUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.award_coin_count) != null);
        Dialog award = ShadowDialog.getLatestDialog();
        assertEquals("+10金币", ((TextView) award.findViewById(R.id.award_coin_count)).getText().toString());
    }

    @Test
    public void aFinishedReadingCountdownStaysFinishedAfterAPauseAndResume() {
        int[] finished = {0};
        // A 1-second timer whose callback counts finishes. Letting 2 seconds of main-looper time
        // pass makes it run out before stop and resume.
        AwardTimer timer = new AwardTimer(1, () -> finished[0]++);
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        timer.stop();
        timer.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The finish fires once, and resuming after the finish leaves no timerRunnable posted on
        // mHandler.
        assertEquals(1, finished[0]);
        assertFalse(timer.mHandler.hasCallbacks(timer.timerRunnable));
    }

    @Test
    public void aRecreatedDetailShowsItsArticleOnce() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("rowKey", "a002");
        Bundle saved = new Bundle();
        // Runs one activity to a saved state, then sets up a second one from that Bundle with the
        // same intent.
        Robolectric.buildActivity(DetailActivity.class, open).setup().pause().saveInstanceState(saved).stop();
        DetailActivity restored = Robolectric.buildActivity(DetailActivity.class, open).setup(saved).get();
        int shown = 0;
        for (Fragment fragment : restored.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.detail_container) shown++;
        }
        // Exactly one fragment in detail_container means the article is not added again on top of
        // the restored one.
        assertEquals(1, shown);
    }

    @Test
    public void articlePageBridgeServesOnlyTheArticlesPagesAndQuotesWhatThePageHandsIt() throws Exception {
        serverRule.logIn("13800000041");
        HomeEntity.HomeItemEntity entity = new HomeEntity.HomeItemEntity();
        entity.rowkey = "a002";
        entity.title = "本周末全市迎来降温";
        // The URL lies on the test server's host, taken from the locallife.host property
        // ServerRule sets, so it counts as the article's own page.
        entity.url = System.getProperty("locallife.host") + "/article/a002.html";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("entity", new Gson().toJson(entity));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
        View article = detail.getSupportFragmentManager().findFragmentById(R.id.detail_container).getView();
        WebView page = article.findViewById(R.id.webview);
        WebViewClient client = shadowOf(page).getWebViewClient();
        DetailWebFragment.JsBridge bridge = (DetailWebFragment.JsBridge) shadowOf(page).getJavascriptInterface("SproutBridgeJs");

        // While a page from another host is starting, device() answers empty, and loading that
        // page is overridden and sent out as an ACTION_VIEW intent. Once the article's own URL
        // starts, device() includes android_id.
        client.onPageStarted(page, "https://elsewhere.example/page", null);
        assertEquals("", bridge.device());
        assertTrue(client.shouldOverrideUrlLoading(page, "https://elsewhere.example/page"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        client.onPageStarted(page, entity.url, null);
        assertTrue(bridge.device().contains("android_id"));

        bridge.hideLoading();
        AppDriver.pass(100);
        // A WebResourceRequest proxy for a missing image: getUrl answers that URL and every other
        // method answers false, e.g. isForMainFrame. An error on such a sub-resource after
        // hideLoading must leave the loading view gone.
        WebResourceRequest picture = (WebResourceRequest) Proxy.newProxyInstance(DetailTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(entity.url + "/missing.png") : (Object) false);
        client.onReceivedError(page, picture, null);
        assertEquals(View.GONE, article.findViewById(R.id.loading_view).getVisibility());

        // The reply data carries single quotes. The javascript: URL that is sent must escape each
        // one inside its quoted arguments, so s'1 appears as 's\'1'.
        bridge.repComment("a002", "s'1", "r1", "老'王");
        AppDriver.pass(100);
        ((EditText) article.findViewById(R.id.video_bottom_comment)).setText("好文");
        article.findViewById(R.id.video_bottom_comment_send).performClick();
        AppDriver.pass(200);
        String sent = shadowOf(page).getLastLoadedUrl();
        // The last argument is not fixed in advance, so only the prefix up to the comment text is
        // compared.
        assertTrue(sent, sent.startsWith("javascript:H5BridgeJs.saveComment('a002' , 's\\'1' , 'r1' , '老\\'王' , '好文' , '"));
    }

    private static String title(Activity detail) {
        return ((TextView) detail.findViewById(R.id.article_title)).getText().toString();
    }
}
