/*
 * Creates Retrofit instances that use the shared general OkHttp client, the decrypting Gson
 * converter and RxJava2 call adapters. The default base URL is read from the application subclass
 * once, when this class loads. The no-argument getter caches its instance, while the URL-taking
 * overload builds a fresh one on every call.
 */
package cn.priraren.framework.http;

import android.text.TextUtils;

import cn.priraren.framework.base.FApplication;
import cn.priraren.framework.exceptions.RetrofitNotInitException;
import cn.priraren.framework.http.converter.YbtGsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitUtil {

    public static Retrofit retrofit;

    /**
     * Evaluated at class load, so FApplication must already be created, and later changes to the
     * subclass's URL are not seen.
     */
    private static String BASE_URL = FApplication.getInstance().initRetrofitUrl();

    /**
     * 获取Retrofit
     */
    public static Retrofit getRetrofit(String baseUrl) {
        // Not cached, so each call creates a new Retrofit, though all of them share one OkHttp
        // client.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkhttpUtil.getOkhttpClient())
                .addConverterFactory(YbtGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static Retrofit getRetrofit() {
        // A null or empty URL throws on every call, before any instance is built.
        if (TextUtils.isEmpty(BASE_URL)) {
            throw new RetrofitNotInitException("retrofit not init");
        }
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(OkhttpUtil.getOkhttpClient())
                    .addConverterFactory(YbtGsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

}
