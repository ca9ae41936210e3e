/*
 * Persists OkHttp cookies in a private SharedPreferences file, one Base64-encoded entry per
 * cookie, for the cookie jar built in OkHttpFinal. add stores or removes each cookie as responses
 * arrive, and get returns the stored cookies that match a request url. getCookies decodes all
 * entries and, while reading, deletes those that are expired or cannot be decoded. The
 * single-cookie add, getCookies, remove and removeAll synchronize on the store instance.
 */
package cn.evrovik.framework.net.okHttp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 持久化的 Cookie 存储（SharedPreferences）。以 domain|path|name 为键，过期的 Cookie 在读取时删除。
 * 每个实例都从同一文件读写，新建实例即可看到之前保存的 Cookie。
 */
public class PersistentCookieStore {

    private static final String COOKIE_PREFS = "CookiePrefsFile";
    /**
     * Only keys with this prefix are treated as cookies; other entries in the file are skipped and
     * kept.
     */
    private static final String COOKIE_NAME_PREFIX = "cookie_";

    private final SharedPreferences cookiePrefs;

    public PersistentCookieStore(Context context) {
        cookiePrefs = context.getApplicationContext().getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Key form cookie_<domain>|<path>|<name>, so a new cookie with the same domain, path and name
     * replaces the stored one.
     */
    private static String keyOf(Cookie cookie) {
        return COOKIE_NAME_PREFIX + cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
    }

    /** 保存（或替换）一个 Cookie；已过期的则删除 */
    public synchronized void add(HttpUrl url, Cookie cookie) {
        SharedPreferences.Editor editor = cookiePrefs.edit();
        // An already expired cookie, as servers send to delete one, removes the stored entry
        // instead of being saved.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            editor.remove(keyOf(cookie));
        } else {
            editor.putString(keyOf(cookie), encode(cookie));
        }
        // apply writes to disk asynchronously; the in-memory preferences see the change at once.
        editor.apply();
    }

    public void add(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            add(url, cookie);
        }
    }

    /** 可发往该地址的 Cookie */
    public List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : getCookies()) {
            // Cookie.matches applies the domain, host-only, path and secure rules against the url.
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /** 全部未过期的 Cookie */
    public synchronized List<Cookie> getCookies() {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = null;
        long now = System.currentTimeMillis();
        // Entries are walked from a getAll snapshot, so removals collect in one editor that is
        // applied after the loop.
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            if (!entry.getKey().startsWith(COOKIE_NAME_PREFIX) || !(entry.getValue() instanceof String)) {
                continue;
            }
            Cookie cookie = decode((String) entry.getValue());
            // Undecodable entries are deleted just like expired ones.
            if (cookie == null || cookie.expiresAt() < now) {
                if (editor == null) {
                    editor = cookiePrefs.edit();
                }
                editor.remove(entry.getKey());
            } else {
                result.add(cookie);
            }
        }
        if (editor != null) {
            editor.apply();
        }
        return result;
    }

    public synchronized boolean remove(Cookie cookie) {
        String key = keyOf(cookie);
        // Returns false when no entry has this cookie's domain, path and name.
        if (!cookiePrefs.contains(key)) {
            return false;
        }
        cookiePrefs.edit().remove(key).apply();
        return true;
    }

    /** 清除全部 Cookie */
    public synchronized boolean removeAll() {
        SharedPreferences.Editor editor = cookiePrefs.edit();
        Iterator<String> it = cookiePrefs.getAll().keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (key.startsWith(COOKIE_NAME_PREFIX)) {
                editor.remove(key);
            }
        }
        // commit writes synchronously before returning.
        editor.commit();
        return true;
    }

    /**
     * Layout: name, value, expiry, domain, path, then the secure, httpOnly and hostOnly flags.
     * decode reads in the same order, so both must change together.
     */
    private static String encode(Cookie cookie) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bos);
            out.writeUTF(cookie.name());
            out.writeUTF(cookie.value());
            // A session cookie is stored with Long.MAX_VALUE as its expiry marker.
            out.writeLong(cookie.persistent() ? cookie.expiresAt() : Long.MAX_VALUE);
            out.writeUTF(cookie.domain());
            out.writeUTF(cookie.path());
            out.writeBoolean(cookie.secure());
            out.writeBoolean(cookie.httpOnly());
            out.writeBoolean(cookie.hostOnly());
            out.close();
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // An empty string decodes to null and is deleted on the next getCookies.
            return "";
        }
    }

    private static Cookie decode(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
            Cookie.Builder builder = new Cookie.Builder()
                    .name(in.readUTF())
                    .value(in.readUTF());
            long expiresAt = in.readLong();
            String domain = in.readUTF();
            String path = in.readUTF();
            boolean secure = in.readBoolean();
            boolean httpOnly = in.readBoolean();
            boolean hostOnly = in.readBoolean();
            // For the Long.MAX_VALUE marker, skipping expiresAt keeps the builder's default, so
            // the cookie comes back as a session cookie.
            if (expiresAt != Long.MAX_VALUE) {
                builder.expiresAt(expiresAt);
            }
            // hostOnlyDomain restores a cookie that matches only its exact host; domain also
            // matches subdomains.
            if (hostOnly) {
                builder.hostOnlyDomain(domain);
            } else {
                builder.domain(domain);
            }
            builder.path(path);
            if (secure) {
                builder.secure();
            }
            if (httpOnly) {
                builder.httpOnly();
            }
            return builder.build();
        } catch (Exception e) {
            return null;
        }
    }
}
