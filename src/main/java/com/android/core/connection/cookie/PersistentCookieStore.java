/*
 * Keeps cookies across app restarts in a private SharedPreferences file, one entry per host and
 * cookie name, holding the request URL and the cookie text separated by a newline. add writes that
 * entry, or deletes it when the cookie has already expired. get re-parses every entry and returns
 * those that are still unexpired and match the request URL.
 */
package com.android.core.connection.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie 持久化，按 host 存在 SharedPreferences 中，每个 cookie 一条
 */
public class PersistentCookieStore {
    private static final String COOKIE_PREFS = "cookie_prefs";
    private final SharedPreferences preferences;

    public PersistentCookieStore(Context context) {
        preferences = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    public void add(HttpUrl url, Cookie cookie) {
        // Keying by host and name means a newer cookie with the same name on the same host
        // replaces the old one; host a.b with cookie sid gives the key "a.b|sid".
        String key = url.host() + "|" + cookie.name();
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, url + "\n" + cookie).apply();
        }
    }

    public List<Cookie> get(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        // Every stored entry is scanned, not only the request host's, so a domain cookie saved
        // from one host can still match a sibling host through Cookie.matches.
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String[] saved = String.valueOf(entry.getValue()).split("\n", 2);
            HttpUrl origin = HttpUrl.parse(saved[0]);
            Cookie cookie = origin == null ? null : Cookie.parse(origin, saved[1]);
            if (cookie != null && cookie.expiresAt() >= System.currentTimeMillis() && cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public List<Cookie> get(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        return httpUrl == null ? new ArrayList<Cookie>() : get(httpUrl);
    }

    public void removeAll() {
        preferences.edit().clear().apply();
    }
}
