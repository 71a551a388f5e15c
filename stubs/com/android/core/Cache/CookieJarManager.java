/*
 * Stand-in for the in-house network module's cookie jar (com.android.core), whose source is not
 * part of this project. Written for this project with only the members the app calls: it keeps
 * the cookies the servers set, per host, in memory and in SharedPreferences, and sends back those
 * that match a request.
 */
package com.android.core.Cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarManager implements CookieJar {

    private final CookieStore cookieStore;

    public CookieJarManager(Context context) {
        cookieStore = new CookieStore(context.getSharedPreferences("cookie_store", Context.MODE_PRIVATE));
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            cookieStore.add(url, cookie);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : cookieStore.getCookies()) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /**
     * Cookies that have not expired, kept across restarts.
     */
    public static class CookieStore {
        private final SharedPreferences preferences;
        private final List<Cookie> cookies = new ArrayList<>();

        CookieStore(SharedPreferences preferences) {
            this.preferences = preferences;
            for (String url : preferences.getAll().keySet()) {
                HttpUrl httpUrl = HttpUrl.parse(url);
                Cookie cookie = httpUrl == null ? null : Cookie.parse(httpUrl, preferences.getString(url, ""));
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
        }

        synchronized void add(HttpUrl url, Cookie cookie) {
            remove(cookie);
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
            persist();
        }

        private void remove(Cookie cookie) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
        }

        public synchronized List<Cookie> getCookies() {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                if (it.next().expiresAt() <= System.currentTimeMillis()) {
                    it.remove();
                }
            }
            return new ArrayList<>(cookies);
        }

        public synchronized void removeAll() {
            cookies.clear();
            persist();
        }

        private void persist() {
            SharedPreferences.Editor editor = preferences.edit().clear();
            for (Cookie cookie : cookies) {
                String key = (cookie.secure() ? "https://" : "http://") + cookie.domain() + cookie.path() + "#" + cookie.name();
                editor.putString(key, cookie.toString());
            }
            editor.apply();
        }
    }
}
