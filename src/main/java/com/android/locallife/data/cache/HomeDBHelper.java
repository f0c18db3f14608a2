/*
 * Caches home-screen data as text keyed by a type string, and runs every insert and query on a
 * four-thread pool. A single shared instance holds one SQLiteDatabase handle behind a reference
 * count. Each task calls openDatabase before its work and closeDatabase after it, so the handle
 * closes only when the last open user releases it. query reads the stored JSON, parses it into the
 * requested class, and hands the result to a QueryListener on the main thread through a Handler
 * bound to the main looper.
 */
package com.android.locallife.data.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.android.locallife.utils.JsonUtils;
import com.android.locallife.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeDBHelper {
  private static HomeDBHelper instance;
  public Context context;
  /**
   * Up to four cache tasks can run at once, and all of them share the single db handle counted
   * below.
   */
  public ExecutorService executor = Executors.newFixedThreadPool(4);
  public DatabaseHelper dbHelper;
  private Handler handler;

  private SQLiteDatabase db;

  private HomeDBHelper(Context context) {
    this.context = context;
    dbHelper = new DatabaseHelper(context);
    // Listener callbacks are posted to this handler so they run on the main thread rather than on
    // a pool thread.
    handler = new Handler(context.getMainLooper());
  }

  /**
   * synchronized so that two first calls at the same time still build only one instance. Later
   * calls ignore their context argument and return the first instance.
   */
  public static synchronized HomeDBHelper getInstance(Context context) {
    if (instance == null) {
      instance = new HomeDBHelper(context);
    }
    return instance;
  }

  /**
   * Runs asynchronously with no completion callback. The pool has four threads and no ordering
   * between tasks, so a query issued just after this may run before the row is written.
   */
  public void insert(final String data, final String type) {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        try {
          SQLiteDatabase db = openDatabase();
          // Only one cached entry is kept per type
          db.delete(DatabaseHelper.TABLE_HOME_DATA,
              DatabaseHelper.COLUMN_TYPE + " = ?", new String[] {String.valueOf(type)});

          // The new row pairs the given type with the raw data text, which query later parses as
          // JSON.
          ContentValues contentValues = new ContentValues();
          contentValues.put(DatabaseHelper.COLUMN_TYPE, type);
          contentValues.put(DatabaseHelper.COLUMN_ITEM_DATA, data);
          db.insert(DatabaseHelper.TABLE_HOME_DATA, null, contentValues);
          closeDatabase();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Looks up the row for type on the pool. If a row exists, its item_data is parsed into tClass
   * and passed to listener.querySuccess on the main thread. When no row matches, or listener is
   * null, nothing is delivered.
   */
  public <T> void query(final String type, final QueryListener<T> listener, final Class<T> tClass) {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        Cursor cursor = openDatabase().rawQuery("select * from "
            + DatabaseHelper.TABLE_HOME_DATA
            + " where "
            + DatabaseHelper.COLUMN_TYPE + " = ?"
            , new String[] {String.valueOf(type)});
        // Only the first matching row is read; insert deletes older rows first, so at most one
        // exists per type.
        if (cursor != null && cursor.moveToFirst()) {
          // The row is read here, so the cursor and the handle can be closed before the listener runs.
          final String json = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_ITEM_DATA));
          LogUtil.e("query cache:" + json);
          if (listener != null) {
            handler.post(new Runnable() {
              @Override
              public void run() {
                listener.querySuccess(JsonUtils.parseJson(json, tClass));
              }
            });
          }
        }
        if (cursor != null) {
          cursor.close();
        }
        closeDatabase();
      }
    });
  }

  /**
   * Counts the callers currently holding db. For example, two overlapping tasks take it from 0 to
   * 1, which opens the handle, then to 2. The handle closes only when the second release brings
   * the count back to 0.
   */
  private AtomicInteger mOpenCounter = new AtomicInteger();

  /**
   * synchronized together with closeDatabase, so an open cannot interleave with a close of the
   * same handle.
   */
  public synchronized SQLiteDatabase openDatabase() {
    if (mOpenCounter.incrementAndGet() == 1) {
      // Opening new database
      db = dbHelper.getWritableDatabase();
    }
    return db;
  }

  public synchronized void closeDatabase() {
    try {
      if (mOpenCounter.decrementAndGet() == 0) {
        // Closing database
        db.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
