/*
 * Holds the logged-in user's credentials: a token kept in memory and in preferences, an invite
 * share code kept in preferences, and the login cookie read from the persistent cookie store.
 * Login state is derived from the token alone, and clearAllLoginCookie resets all three.
 */
package com.android.locallife.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.core.connection.cookie.PersistentCookieStore;
import com.android.locallife.utils.ServerAddressConstants;
import com.android.locallife.utils.SharedPreferencesUtil;

import okhttp3.Cookie;

/**
 * 用户管理
 */

public class UserManager {


    public static UserManager getInstance() {

        return Holder.instance;
    }

    private static class Holder {
        public static UserManager instance = new UserManager();
    }

    private UserManager() {
    }

    /**
     * In-memory cache of the token; it stays null until saveToken runs or getToken first reads it
     * from preferences.
     */
    private String token;

    private static final String TOKEN_TAG = "token";

    public void saveToken(String jwt_token) {
        token = jwt_token;
        SharedPreferencesUtil.putString(TOKEN_TAG, token);
    }

    public String getToken() {
        // The token is reloaded from preferences only while the cached value is null or empty, so
        // a stored token survives process restarts.
        if (TextUtils.isEmpty(token)) {
            token = SharedPreferencesUtil.getString(TOKEN_TAG, null);
        }
        return token;
    }

    private static final String SHARE_CODE_TAG = "share_code";

    /**
     * 保存登录时返回的自己的邀请码，分享链接带它而不带token
     */
    public void saveShareCode(String share_code) {
        SharedPreferencesUtil.putString(SHARE_CODE_TAG, share_code);
    }

    public String getShareCode() {
        // Returns an empty string, not null, when no code was saved.
        return SharedPreferencesUtil.getString(SHARE_CODE_TAG, "");
    }

    /**
     * 判断是否已登录
     */
    public boolean isLogin() {
        // True only for a non-empty token; the cookie is not checked.
        return !TextUtils.isEmpty(getToken());
    }

    public Cookie getLoginCookie(Context context) {
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        // Only cookies stored for BASE_HOST are checked; the first one named userpass, ignoring
        // case, is returned, or null when none exists.
        for (Cookie cookie : cookieStore.get(ServerAddressConstants.BASE_HOST)) {
            if (cookie != null && cookie.name().equalsIgnoreCase("userpass")) {
                return cookie;
            }
        }
        return null;
    }

    /**
     * 获取登录成功获取到的cookie
     */
    public String getLoginCookieValue(Context context) {
        Cookie cookie = getLoginCookie(context);
        if (cookie != null) {
            return cookie.value();
        }
        return "";
    }

    /**
     * 清空cookie
     */
    public void clearAllLoginCookie(Context mContext) {
        PersistentCookieStore cookieStore = new PersistentCookieStore(mContext);
        // Removes every stored cookie, not just the login one, then clears the token in memory and
        // in preferences, and the share code.
        cookieStore.removeAll();
        token = null;
        SharedPreferencesUtil.remove(TOKEN_TAG, mContext);
        SharedPreferencesUtil.remove(SHARE_CODE_TAG, mContext);
    }
}
