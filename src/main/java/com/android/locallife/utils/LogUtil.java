/*
 * Logs errors under one tag; String.valueOf turns a null message into "null".
 */
package com.android.locallife.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
    private static final String TAG = "locallife";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
