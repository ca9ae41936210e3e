package cn.priraren.framework.http.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Where CookieJarImpl keeps the cookies the server sets.
 */
public interface CookieStore {

    void saveCookie(HttpUrl url, List<Cookie> cookies);

    /**
     * The unexpired cookies that match the url.
     */
    List<Cookie> loadCookie(HttpUrl url);
}
