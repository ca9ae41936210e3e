/*
 * Shows a delete confirmation through AlertDialogForSure, which reports the answer back through
 * the caller's Handler; the two-argument form uses the default text.
 */
package cn.evrovik.teacher.ui.classzone.util;

import android.app.Activity;
import android.os.Handler;

import cn.evrovik.teacher.view.dialog.AlertDialogForSure;

public class ConfirmDialogUtil {

	public static final String RESULT = "result";

	public static void showDelConfirmDialog(Activity activity, Handler handler) {
		showDelConfirmDialog(activity, handler, null, null);
	}

	public static void showDelConfirmDialog(Activity activity, Handler handler, String title, String content) {
		// Only null gets the default text; an empty string is shown as given.
		if (null == content) {
			content = "确定删除吗？";
		}

		AlertDialogForSure dialog = new AlertDialogForSure(handler, content);
		dialog.showDialog(activity);
	}
}
