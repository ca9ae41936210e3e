/*
 * Abstract application base that stores the running instance statically in onCreate, so framework
 * code can read the subclass's base URL, interceptors and restart logic.
 */
package cn.priraren.framework.base;

import android.app.Application;

import java.util.List;

import okhttp3.Interceptor;

public abstract class FApplication extends cn.evrovik.framework.base.FrameBaseApplication {

    private static FApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public abstract String initRetrofitUrl();

    public abstract List<Interceptor> initOkHttpInterceptors();

    /**
     * 重启应用
     */
    public abstract void restart();

    /**
     * Returns null until onCreate has run, so callers such as the HTTP helpers fail if used
     * earlier.
     */
    public static FApplication getInstance() {
        return application;
    }

}
