package cn.evrovik.teacher.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Teacher-package name of {@link cn.evrovik.framework.util.SysUtils} (static methods inherited),
 * plus checks for and launching of other installed apps.
 */
public class SysUtils extends cn.evrovik.framework.util.SysUtils {

	/** Whether an app of that package is installed. */
	public static boolean isAppInstall(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Starts the app of that package with the intent; false when it is not installed or will not start. */
	public static boolean startApp(Context context, String packageName, Intent intent) {
		if (intent == null || !isAppInstall(context, packageName)) {
			return false;
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
