/*
 * Stores the cookies from each response in a private preferences file and returns the ones that
 * match a request, removing expired or unreadable entries during each lookup. Both methods are
 * synchronized, so a save and a load never interleave on the same jar.
 */
package com.cloud.api.http;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the server's cookies in SharedPreferences, one entry a cookie (its domain, path and name
 * as the key), so a session outlives the process. Expired cookies are dropped when read.
 */
public class PersistentCookieJar implements CookieJar {

    private final SharedPreferences preferences;

    public PersistentCookieJar(Context context) {
        preferences = context.getSharedPreferences("cookies", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            // The key is domain plus path plus "|" plus name, so a newer cookie with the same
            // three overwrites the old one. The value puts the response URL before a space so that
            // Cookie.parse can rebuild the cookie against its origin.
            editor.putString(cookie.domain() + cookie.path() + "|" + cookie.name(), url + " " + cookie);
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // Splits into at most two parts with the URL first, so any space inside the cookie
            // text stays in the second part.
            String[] stored = String.valueOf(entry.getValue()).split(" ", 2);
            HttpUrl origin = HttpUrl.parse(stored[0]);
            Cookie cookie = origin == null || stored.length < 2 ? null : Cookie.parse(origin, stored[1]);
            // Entries that no longer parse are removed along with expired ones, so every read also
            // prunes the store.
            if (cookie == null || cookie.expiresAt() < System.currentTimeMillis()) {
                editor.remove(entry.getKey());
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        // apply() writes the removals in the background, and the returned list does not wait for
        // it.
        editor.apply();
        return matching;
    }
}
