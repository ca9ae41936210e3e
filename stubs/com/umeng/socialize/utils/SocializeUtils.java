// Stand-in for Umeng share utilities: closes a dialog if it is still showing.
package com.umeng.socialize.utils;

import android.app.Dialog;
import android.util.Log;

public class SocializeUtils {
    public static void safeCloseDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (RuntimeException e) {
            Log.w("SocializeUtils", "dialog not dismissed", e);
        }
    }
}
