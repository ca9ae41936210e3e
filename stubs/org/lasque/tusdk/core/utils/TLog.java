// Stand-in for TuSDK's logger: String.format-style debug lines to android.util.Log.
package org.lasque.tusdk.core.utils;

import android.util.Log;

import java.util.IllegalFormatException;

public class TLog {
    private static final String TAG = "TuSdk";

    public static void d(String format, Object... args) {
        String msg;
        try {
            msg = args == null || args.length == 0 ? format : String.format(format, args);
        } catch (IllegalFormatException e) {
            msg = format;
        }
        Log.d(TAG, String.valueOf(msg));
    }
}
