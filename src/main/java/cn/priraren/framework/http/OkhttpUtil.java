/*
 * Lazily builds and caches two OkHttp clients: a general one that logs full bodies and a file one
 * that logs headers only. Both start from a builder that already holds the interceptors supplied
 * by the application subclass. Both also share the same timeouts, redirect and retry settings.
 * Each client gets its own in-memory cookie store, so cookies are not shared between the two
 * clients and are lost when the process ends.
 */
package cn.priraren.framework.http;

import cn.priraren.framework.base.FApplication;
import cn.priraren.framework.http.cookie.CookieJarImpl;
import cn.priraren.framework.http.cookie.store.MemoryCookieStore;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkhttpUtil {

    /**
     * 30 * 1000 = 30000 ms, so connect, write and read each allow 30 seconds.
     */
    private static final long REQUEST_TIME_OUT_NORMAL = 30 * 1000; //超时时间

    private static OkHttpClient okHttpClient;
    private static OkHttpClient fileOkHttpClient;

    public static OkHttpClient getOkhttpClient() {
        // Built on first call and reused afterwards. The logging interceptor is added after the
        // application interceptors, so it logs requests as they left those interceptors.
        if (okHttpClient == null) {
            OkHttpClient.Builder okHttpBuilder = getOkHttpBuilder();
            okHttpClient = okHttpBuilder
                    .connectTimeout(REQUEST_TIME_OUT_NORMAL, TimeUnit.MILLISECONDS)
                    .writeTimeout(REQUEST_TIME_OUT_NORMAL, TimeUnit.MILLISECONDS)
                    .readTimeout(REQUEST_TIME_OUT_NORMAL, TimeUnit.MILLISECONDS)
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                    .followRedirects(true)
                    .retryOnConnectionFailure(true)
                    .cookieJar(new CookieJarImpl(new MemoryCookieStore())) //内存cookie
                    .build();
        }
        return okHttpClient;
    }

    public static OkHttpClient getFileOkhttpClient() {
        // Logging uses the HEADERS level here, so file transfer bodies are not read into the log.
        if (fileOkHttpClient == null) {
            OkHttpClient.Builder okHttpBuilder = getOkHttpBuilder();
            fileOkHttpClient = okHttpBuilder
                    .connectTimeout(REQUEST_TIME_OUT_NORMAL, TimeUnit.MILLISECONDS)
                    .writeTimeout(REQUEST_TIME_OUT_NORMAL, TimeUnit.MILLISECONDS)
                    .readTimeout(REQUEST_TIME_OUT_NORMAL, TimeUnit.MILLISECONDS)
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
                    .followRedirects(true)
                    .retryOnConnectionFailure(true)
                    .cookieJar(new CookieJarImpl(new MemoryCookieStore())) //内存cookie
                    .build();
        }
        return fileOkHttpClient;
    }

    private static OkHttpClient.Builder getOkHttpBuilder() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // Needs FApplication's onCreate to have run. A null list adds no interceptors, and the
        // order of the list is the order in which they run.
        List<Interceptor> list = FApplication.getInstance().initOkHttpInterceptors();
        if (list != null) {
            for (Interceptor interceptor : list) {
                okHttpBuilder.addInterceptor(interceptor);
            }
        }
        return okHttpBuilder;
    }

}
