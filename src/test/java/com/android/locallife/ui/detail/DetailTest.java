package com.android.locallife.ui.detail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.locallife.R;
import com.android.locallife.support.AppDriver;
import com.android.locallife.support.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void feedRowOpensItsDetailToFavouriteAndToEarnTheReadingAward() throws Exception {
        serverRule.logIn("13800000004");
        Activity home = AppDriver.startHomeWithFeed();
        RecyclerView feed = home.findViewById(R.id.recommend_recyclerview);
        feed.findViewHolderForAdapterPosition(1).itemView.performClick();
        DetailActivity detail = AppDriver.follow(DetailActivity.class);
        RecyclerView recommended = detail.findViewById(R.id.detail_recyclerview);
        AppDriver.passUntil(() -> recommended.getAdapter().getItemCount() > 0 && title(detail).length() > 0);

        assertEquals("本周末全市迎来降温", title(detail));
        assertEquals(5, recommended.getAdapter().getItemCount());

        detail.findViewById(R.id.title_right_view).performClick();
        AppDriver.passUntil(() -> serverRule.server.store.usersByPhone.get("13800000004").favorites.containsKey("a002"));

        ((NestedScrollView) detail.findViewById(R.id.detail_scrollview)).scrollTo(0, 300);
        AppDriver.passUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.award_coin_count) != null);
        Dialog award = ShadowDialog.getLatestDialog();
        assertEquals("+10金币", ((TextView) award.findViewById(R.id.award_coin_count)).getText().toString());
    }

    private static String title(Activity detail) {
        return ((TextView) detail.findViewById(R.id.article_title)).getText().toString();
    }
}
