// Stand-in for the Aliyun short-video SDK core: registration and log level only; recording goes
// through AliyunVideoRecorder, which uses the system camera app.
package com.aliyun.sys;

import android.content.Context;

public class AlivcSdkCore {
    private static Context appContext;
    private static AlivcLogLevel logLevel;

    public enum AlivcLogLevel {
        AlivcLogDebug
    }

    public static void register(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static void setLogLevel(AlivcLogLevel level) {
        logLevel = level;
    }
}
