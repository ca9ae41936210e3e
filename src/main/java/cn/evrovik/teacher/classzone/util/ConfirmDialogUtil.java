/*
 * Shows a delete confirmation dialog whose answer is delivered to the caller's Handler. The text
 * falls back to a default question when no message is given.
 */
package cn.evrovik.teacher.classzone.util;

import android.app.Activity;
import android.os.Handler;

import cn.evrovik.teacher.dialog.AlertDialogForSure;

public class ConfirmDialogUtil {
	public final static String RESULT = "result";

	public static void showDelConfirmDialog(Activity context,Handler delHandler) {
		showDelConfirmDialog(context,delHandler,null,null);
	}

    /**
     * A null message selects the default text, and any other value is shown as given.
     */
    public static void showDelConfirmDialog(Activity context,Handler delHandler,String title,String message) {
        String text;
        if (null == message) {
            text = "确定删除吗？";
        }else {
            text = message;
        }
        AlertDialogForSure adfs = new AlertDialogForSure(delHandler, text);
        adfs.showDialog(context);
    }


}
