/*
 * Creates and versions the locallife.db database, which holds the single search_record table.
 */
package com.android.locallife.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库辅助类
 * 本地数据库
 */
public class SqliteHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "locallife.db";

    public static final int DB_VERSION = 1;

    /**
     * 搜索记录表
     */
    public static final String SEARCH_RECORD_TABLE = "search_record";

    /**
     * @param mContext 上下文
     */
    public SqliteHelper(Context mContext) {
        super(mContext, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // timers is declared varchar, so SQLite stores the inserted millisecond values as text;
        // 13-digit values still sort in time order under "timers desc".
        db.execSQL("create table if not exists " + SEARCH_RECORD_TABLE + "(" +
                "id integer primary key autoincrement," +
                "name varchar(64)," +
                "timers varchar(64))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any rise in DB_VERSION drops the table and erases all saved searches before the table is
        // recreated empty.
        db.execSQL("drop table IF EXISTS " + SEARCH_RECORD_TABLE);
        onCreate(db);
    }
}
