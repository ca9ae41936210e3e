package cn.priraren.framework.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared, non-cancelable progress dialog: show replaces the message of a dialog already
 * showing, dismiss closes it.
 */
public class ProgressUtils {

    private static ProgressDialog dialog;

    public static void show(Context context) {
        show(context, "加载中...");
    }

    public static synchronized void show(Context context, String msg) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        if (dialog != null && dialog.isShowing() && dialog.getContext() == context) {
            dialog.setMessage(msg);
            return;
        }
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static synchronized void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException ignored) {
                // The window was already gone with its activity.
            }
            dialog = null;
        }
    }
}
