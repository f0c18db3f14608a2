/*
 * Static helpers that read device and app facts for request parameters, check phone numbers and
 * format times. Readers that can fail return an empty string or 0 instead of throwing. Two
 * settings come from SharedPreferencesUtil under ParamsConstants keys.
 */
package com.android.locallife.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 设备、应用信息与常用格式化
 */
public class CommonUtils {
    /**
     * Matches exactly 11 digits where the first is 1 and the second is 3 to 9; spaces, a leading +
     * or a country prefix make it fail.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    public static String getOs() {
        return "android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null service and a null id both end as an empty string.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // Android 10 起普通应用无法读取 IMEI
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            // Both version readers ask the package manager about this app; NameNotFoundException
            // yields an empty name or code 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 渠道号，取自 manifest 的 meta-data UMENG_CHANNEL
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or key gives an empty string; String.valueOf also keeps a
            // channel value that the manifest parsed as a number.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getSproutKey(Context context) {
        return SharedPreferencesUtil.getString(ParamsConstants.SPROUT_KEY, "", context);
    }

    public static boolean isShowAd(Context context) {
        // True only when the stored flag is exactly "1"; an absent value defaults to "0", so ads
        // stay off.
        return "1".equals(SharedPreferencesUtil.getString(ParamsConstants.SHOW_GDT_AD, "0", context));
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active or connected network gives "none", and any connected type other than Wi-Fi,
        // such as Ethernet, is reported as "mobile".
        if (info == null || !info.isConnected()) return "none";
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getPackagename(Context context) {
        return context.getPackageName();
    }

    public static boolean isPhoneLegal(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }

    /**
     * @param pattern 为空时为 yyyy-MM-dd
     */
    public static String getNowTime2String(String pattern) {
        // Formats the current time with the device's default locale and time zone.
        return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd" : pattern).format(new Date(System.currentTimeMillis()));
    }

    /**
     * @param time 发布时间，秒
     */
    public static String getFriendlytime(long time) {
        // Elapsed seconds since the given epoch-second time; e.g. 90 gives 1分钟前, 7200 gives 2小时前,
        // three days gives 3天前, and 30 days or more prints the date. A time in the future makes
        // seconds negative and shows 刚刚.
        long seconds = System.currentTimeMillis() / 1000 - time;
        if (seconds < 60) return "刚刚";
        if (seconds < 3600) return seconds / 60 + "分钟前";
        if (seconds < 24 * 3600) return seconds / 3600 + "小时前";
        if (seconds < 30 * 24 * 3600) return seconds / (24 * 3600) + "天前";
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000));
    }

    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        // Subtracts years, then takes one off if this year's day-of-year has not reached the
        // birthday's; e.g. born on day 200 and checked on day 100 thirty years later gives 29. A
        // future birthday gives a negative age, which becomes 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }
}
