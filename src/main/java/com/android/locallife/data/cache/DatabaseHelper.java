/*
 * Creates the SQLite file behind the home cache through SQLiteOpenHelper. It holds one table where
 * each row stores a type label and a text payload.
 */
package com.android.locallife.data.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
  public static final String HOME_DB_NAME = "home_cache.db";
  /**
   * Raising this makes SQLiteOpenHelper call onUpgrade, which is empty here, so an existing table
   * keeps its old layout.
   */
  public static final int HOME_DB_VERSION = 1;

  public static final String TABLE_HOME_DATA = "home_data";
  public static final String COLUMN_TYPE = "type";
  public static final String COLUMN_ITEM_DATA = "item_data";

  public DatabaseHelper(Context context) {
    super(context, HOME_DB_NAME, null, HOME_DB_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // IF NOT EXISTS lets this run without failing when the table is already there. The type column
    // has no unique constraint, so keeping one row per type is left to callers.
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HOME_DATA
        + " (_id integer primary key autoincrement, "
        + COLUMN_TYPE + " varchar(20),  "
        + COLUMN_ITEM_DATA + " TEXT "
        + ")");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}
