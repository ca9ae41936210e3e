/*
 * Keeps one shared OkHttpClient behind a lazily created, synchronized singleton; HttpRequest takes
 * its client from here. init builds the client with Constants.REQ_TIMEOUT milliseconds for
 * connect, read and write. It attaches a cookie jar backed by PersistentCookieStore when an
 * application context exists. reSetOkHttpFinal replaces the whole instance, so code still holding
 * the old client keeps using it.
 */
package cn.evrovik.framework.net.okHttp;

import android.content.Context;

import cn.evrovik.framework.base.FrameBaseApplication;
import cn.priraren.framework.base.FApplication;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 全局共用的 OkHttpClient：超时取 Constants.REQ_TIMEOUT，Cookie 存于 PersistentCookieStore（会话 Cookie 可跨请求保持）。
 */
public class OkHttpFinal {

    private static OkHttpFinal okHttpFinal;

    private OkHttpClient okHttpClient;

    private OkHttpFinal() {
        init();
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized OkHttpFinal getOkHttpFinal() {
        if (okHttpFinal == null) {
            okHttpFinal = new OkHttpFinal();
        }
        return okHttpFinal;
    }

    public static OkHttpFinal getInstance() {
        return getOkHttpFinal();
    }

    /** 丢弃当前客户端（连接池），下次使用时重新创建 */
    public static synchronized void reSetOkHttpFinal() {
        // Evicts the old pool's idle connections, then replaces the instance; the new client
        // starts with no pooled connections but reads the same cookie file.
        if (okHttpFinal != null && okHttpFinal.okHttpClient != null) {
            okHttpFinal.okHttpClient.connectionPool().evictAll();
        }
        okHttpFinal = new OkHttpFinal();
    }

    /** 重新创建客户端 */
    public synchronized void init() {
        // When init runs again on an existing instance, the previous client's idle connections are
        // evicted first.
        if (okHttpClient != null) {
            okHttpClient.connectionPool().evictAll();
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(Constants.REQ_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(Constants.REQ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(Constants.REQ_TIMEOUT, TimeUnit.MILLISECONDS);
        Context context = appContext();
        // Without an application context the client gets no cookie jar, so cookies are neither
        // sent nor kept.
        if (context != null) {
            final PersistentCookieStore cookieStore = new PersistentCookieStore(context);
            builder.cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    cookieStore.add(url, cookies);
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    return cookieStore.get(url);
                }
            });
        }
        okHttpClient = builder.build();
    }

    private static Context appContext() {
        // FApplication takes precedence; FrameBaseApplication is the fallback.
        Context context = FApplication.getInstance();
        return context != null ? context : FrameBaseApplication.getInstance();
    }

    public synchronized OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** 以共享客户端为基础的新 Builder（共用连接池与 Cookie），修改它不影响共享客户端 */
    public OkHttpClient.Builder getOkHttpClientBuilder() {
        return getOkHttpClient().newBuilder();
    }
}
