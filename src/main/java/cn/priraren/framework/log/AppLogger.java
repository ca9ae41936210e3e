/*
 * Static wrappers over android.util.Log at debug, info and error level. String.valueOf turns a
 * null message into the text "null".
 */
package cn.priraren.framework.log;

import android.util.Log;

/**
 * Logcat output under one tag.
 */
public class AppLogger {

    private static final String TAG = "AppLogger";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
