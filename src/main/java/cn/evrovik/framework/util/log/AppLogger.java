/*
 * Writes error and info messages under one fixed tag, only while Constants.DEBUG is true.
 */
package cn.evrovik.framework.util.log;

import android.util.Log;

import cn.evrovik.framework.net.okHttp.Constants;

/**
 * 日志输出，Constants.DEBUG 为 false 时不输出
 */
public class AppLogger {

    public static final String TAG = "AppLogger";

    public static void e(String msg) {
        if (Constants.DEBUG) {
            // String.valueOf turns a null message into "null" rather than passing null to Log.
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (Constants.DEBUG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
