/*
 * Application subclass that stores itself in a static field in onCreate, where getInstance can
 * read it.
 */
package cn.evrovik.framework.base;

import android.app.Application;

public class FrameBaseApplication extends Application {

    public static FrameBaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = FrameBaseApplication.this;
    }
    public static FrameBaseApplication getInstance(){
        return instance;
    }
}
