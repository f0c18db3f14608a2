/*
 * Tests the search-history helper on a Robolectric database. Keywords come back newest first, and
 * a repeated keyword moves to the front instead of being stored twice. Clearing empties the list,
 * and an upgrade through SqliteHelper leaves an empty history that still takes new keywords.
 */
package com.android.locallife.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchRecordDBHelperTest {

    @Test
    public void keepsKeywordsNewestFirstWithoutDuplicatesAndClearsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchRecordDBHelper helper = new SearchRecordDBHelper(app);
        helper.addRecords("天气");
        // The pauses keep the three inserts apart in time.
        Thread.sleep(5);
        helper.addRecords("新闻");
        Thread.sleep(5);
        // Adding 天气 again after 新闻 is the duplicate case: it must appear once, ahead of 新闻.
        helper.addRecords("天气");

        assertEquals(Arrays.asList("新闻", "天气"), helper.getRecordsList());

        helper.deleteAllRecords();
        assertTrue(helper.getRecordsList().isEmpty());
    }

    @Test
    public void anUpgradeStartsAnEmptyHistoryThatTakesKeywordsAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchRecordDBHelper helper = new SearchRecordDBHelper(app);
        helper.addRecords("天气");
        SqliteHelper sqlite = new SqliteHelper(app);
        SQLiteDatabase db = sqlite.getWritableDatabase();
        // Calls onUpgrade directly on a writable database, from DB_VERSION to the next version, as
        // Android would when the version rises.
        sqlite.onUpgrade(db, SqliteHelper.DB_VERSION, SqliteHelper.DB_VERSION + 1);
        db.close();

        // The keyword added before the upgrade is gone afterwards.
        assertTrue(helper.getRecordsList().isEmpty());
        helper.addRecords("新闻");
        // The upgraded table takes new keywords again.
        assertEquals(Arrays.asList("新闻"), helper.getRecordsList());
    }
}
