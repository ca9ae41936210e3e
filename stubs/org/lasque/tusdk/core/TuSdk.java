// Stand-in for TuSDK (image filter/editing engine): keeps the app context and shows its messages
// as toasts. No filter engine is loaded.
package org.lasque.tusdk.core;

import android.content.Context;
import android.widget.Toast;

public class TuSdk {
    private static final MessageHub MESSAGE_HUB = new MessageHub();
    private static Context appContext;
    private static String appKey;
    private static boolean debugLog;

    public static void init(Context context, String key) {
        appContext = context == null ? null : context.getApplicationContext();
        appKey = key;
    }

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    public static MessageHub messageHub() {
        return MESSAGE_HUB;
    }

    public static class MessageHub {
        public void showSuccess(Context context, int resId) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
