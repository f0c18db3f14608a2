/*
 * Searches through SearchActivity against the test server. An empty query only shows a toast. A
 * keyword lists its matches and is saved to the search record database, and tapping a result opens
 * DetailActivity showing the web article fragment.
 */
package com.android.locallife.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.android.locallife.R;
import com.android.locallife.database.SearchRecordDBHelper;
import com.android.locallife.support.AppDriver;
import com.android.locallife.support.ServerRule;
import com.android.locallife.ui.detail.DetailActivity;
import com.android.locallife.ui.home.fragment.DetailWebFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void searchListsMatchesKeepsTheKeywordAndOpensAResult() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.tv_search).performClick();
        // With the box empty, the tap shows the toast 请输入搜索内容 (please enter search content).
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_search)).setText("降温");
        search.findViewById(R.id.tv_search).performClick();
        AppDriver.passUntil(() -> search.findViewById(R.id.search_recyclerview) != null
                && ((RecyclerView) search.findViewById(R.id.search_recyclerview)).findViewHolderForAdapterPosition(0) != null);
        RecyclerView results = search.findViewById(R.id.search_recyclerview);
        // 降温 matches one article, and the record list then holds just that keyword.
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(Collections.singletonList("降温"), new SearchRecordDBHelper(search).getRecordsList());

        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        // follow takes the activity the result tap started. Its detail_container must hold a
        // DetailWebFragment.
        DetailActivity detail = AppDriver.follow(DetailActivity.class);
        Fragment shown = detail.getSupportFragmentManager().findFragmentById(R.id.detail_container);
        assertTrue(shown instanceof DetailWebFragment);
    }
}
