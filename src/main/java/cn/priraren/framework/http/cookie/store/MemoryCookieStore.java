/*
 * Holds every cookie in one list, and the instance lock guards both methods. Saving replaces
 * entries by name, domain and path. Loading scans the whole list once, deleting expired entries
 * and collecting those that match the URL.
 */
package cn.priraren.framework.http.cookie.store;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in memory only; they are lost when the process ends. A new cookie replaces a
 * stored one with the same name, domain and path.
 */
public class MemoryCookieStore implements CookieStore {

    private final List<Cookie> cookies = new ArrayList<>();

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> newCookies) {
        // Each incoming cookie first removes every stored entry with the same name, domain and
        // path. Because of this, a later cookie in the same batch overrides an earlier one.
        for (Cookie cookie : newCookies) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            cookies.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = cookies.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            // Expired cookies are removed only here, during a load. A cookie whose expiresAt
            // equals now is kept and can still be returned.
            if (cookie.expiresAt() < now) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
