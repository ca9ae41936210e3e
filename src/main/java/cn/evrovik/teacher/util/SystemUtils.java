package cn.evrovik.teacher.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * App version (inherited from {@link cn.evrovik.framework.util.SysUtils}), the notification switch
 * and the app's system settings page.
 */
public class SystemUtils extends cn.evrovik.framework.util.SysUtils {

	/** Whether the user lets the app show notifications. */
	public static boolean checkMsgNoticeSwitch(Context context) {
		return NotificationManagerCompat.from(context).areNotificationsEnabled();
	}

	/** Opens the system page of this app, where notifications and permissions are switched. */
	public static void gotoAppSetting(Context context) throws android.content.pm.PackageManager.NameNotFoundException {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", context.getPackageName(), null));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
