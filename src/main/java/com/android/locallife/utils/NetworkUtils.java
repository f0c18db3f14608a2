/*
 * Reports whether the device has a usable network by asking the system connectivity service for
 * its active network.
 */
package com.android.locallife.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {



    /**
     * @param context 上下文对象
     * @return true:有网络连接   false:没有网络连接  友情提醒：注意manifest文件设置权限
     */
    public static boolean isNetworkAvailable(Context context) {
        //获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both give false, so callers can treat false as
        // offline without any null check.
        if (connectivityManager == null) {
            return false;
        } else {
            //获取网络连接管理的对象
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return true;
            }
        }
        return false;
    }
}
