/*
 * Wraps one private preferences file so that boolean, string and int values are saved and read by
 * key. Writes go through apply, which returns before the disk write finishes. The one exception is
 * the update-cancel date, which uses commit and blocks until written. Overloads without a Context
 * use the application instance.
 */
package com.android.locallife.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.locallife.LifeCircleApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SharedPreferencesUtil {
    /**
     * Every method opens this same file name, so all keys, including the fixed date key, share one
     * namespace.
     */
    private static final String SP_NAME = "locallife.sp";

    public static void putBoolean(String key, boolean value, Context context) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue, Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Uses the application singleton instead of a Context argument, writing to the same file as
     * the Context overloads.
     */
    public static void putString(String key, String value) {
        LifeCircleApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue, Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return LifeCircleApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putInt(String key, int value, Context context) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue, Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    /**
     * Removing an absent key does nothing; after a removal, the getters return their default for
     * that key.
     */
    public static void remove(String key, Context context) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    //   保存取消升级时的时间
    public static void saveCancelUpdateDate(Context context) {
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间     　
        // Keeps only the calendar day in the device's default time zone, so two cancels on the
        // same day store the same string.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String    str       = formatter.format(curDate);
        SharedPreferences.Editor editor    = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        // Stored under the literal key date, so a putString with that key would overwrite it.
        editor.putString("date", str);
        editor.commit();
    }


    public static String getUpdateDate(Context context) {
        // Returns an empty string when no cancel date has been saved.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString("date", "");
    }

}
