/*
 * Checks the home cache helper end to end. It inserts JSON under a key, waits until the helper's
 * executor has run every queued task, and queries the key back as a HomeEntity. It then confirms
 * that opening and then closing leaves the database closed.
 */
package com.android.locallife.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.sqlite.SQLiteDatabase;

import com.android.locallife.data.entity.HomeEntity;
import com.android.locallife.support.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class HomeDBHelperTest {

    @Test
    public void aCacheQueryHandsBackTheRowAndLeavesTheDatabaseClosed() throws Exception {
        HomeDBHelper cache = HomeDBHelper.getInstance(RuntimeEnvironment.getApplication());
        // The executor field is cast to ThreadPoolExecutor so its task counters can show when
        // background work is done.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) cache.executor;
        List<HomeEntity> found = new ArrayList<>();
        cache.insert("{\"totalCount\":3}", "cache-test");
        // Completed equals submitted only once the insert task has finished, so the query cannot
        // run ahead of it.
        AppDriver.passUntil(() -> pool.getCompletedTaskCount() == pool.getTaskCount());
        cache.query("cache-test", found::add, HomeEntity.class);
        // Results arrive asynchronously, hence a second wait, for a non-empty list and an idle
        // pool.
        AppDriver.passUntil(() -> !found.isEmpty() && pool.getCompletedTaskCount() == pool.getTaskCount());
        // totalCount 3 from the stored JSON shows the row was parsed into a HomeEntity.
        assertEquals(3, found.get(0).totalCount);

        // openDatabase and closeDatabase are called as a pair, and the database must be closed
        // after the close.
        SQLiteDatabase db = cache.openDatabase();
        cache.closeDatabase();
        assertFalse(db.isOpen());
    }
}
