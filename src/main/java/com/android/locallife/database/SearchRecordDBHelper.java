/*
 * Stores search keywords in the search_record table of the local SQLite database and reads them
 * back, either newest first or filtered by substring. Each method opens its own database handle
 * from the shared SqliteHelper and closes it before returning, so no connection stays open between
 * calls. addRecords checks isHasRecord first, which keeps names unique as long as every insert
 * goes through it.
 */
package com.android.locallife.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SearchRecordDBHelper {
    //上下文
    public Context context;
    public SqliteHelper helper;

    public SearchRecordDBHelper(Context mCtx) {
        this.context = mCtx;
        helper = new SqliteHelper(mCtx);
    }

    /**
     * 添加历史搜索
     *
     * @param name 搜索关键字
     */
    public void addRecords(String name) {
        // Names already stored are skipped, so repeating a search adds no row and keeps its first
        // timestamp and its place in the newest-first list.
        if (!isHasRecord(name)) {
            SQLiteDatabase db = helper.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("timers", System.currentTimeMillis());
            db.insert(SqliteHelper.SEARCH_RECORD_TABLE, null, values);
            db.close();
        }
    }

    public boolean isHasRecord(String name) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = db.query(SqliteHelper.SEARCH_RECORD_TABLE,
                null, null, null, null, null, null);
        boolean isExist = false;
        // Every row is scanned and compared with equals, so the match is exact and case-sensitive;
        // name must not be null when any row exists.
        while (c.moveToNext()) {
            String content = c.getString(c.getColumnIndexOrThrow("name"));
            if (name.equals(content))
                isExist = true;
        }
        c.close();
        db.close();
        return isExist;
    }

    /**
     * 查询所有的查询记录
     */
    public List<String> getRecordsList() {
        List<String> mList = new ArrayList<String>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Sorting by the timers column in descending order puts the most recent searches first.
        Cursor c = db.query(SqliteHelper.SEARCH_RECORD_TABLE,
                null, null, null, null, null, " timers desc");
        while (c.moveToNext()) {
            String name = c.getString(c.getColumnIndexOrThrow("name"));
            mList.add(name);
        }
        c.close();
        db.close();
        return mList;
    }


    public List<String> querySimlarRecord(String key) {
        // 关键字以参数形式传入，避免拼接进 SQL
        String sql = "select * from " + SqliteHelper.SEARCH_RECORD_TABLE + " where name" + " like ?"
                + " order by name ";
        List<String> list = new ArrayList<String>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // The key is wrapped in % on both sides for a substring match, e.g. key "fo" matches
        // "food"; a % or _ inside key still acts as a wildcard.
        Cursor c = db.rawQuery(sql, new String[]{"%" + key + "%"});
        while (c.moveToNext()) {
            String content = c.getString(c.getColumnIndexOrThrow("name"));
            list.add(content);
        }
        c.close();
        db.close();
        return list;
    }

    public void deleteAllRecords() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("delete from " + SqliteHelper.SEARCH_RECORD_TABLE);
        db.close();
    }
}
