// Stand-in for ShareSDK: keeps the application context and hands out platforms that share through
// Android's own share sheet (ACTION_SEND).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static Context appContext;

    public static void initSDK(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    static Context getContext() {
        return appContext;
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
