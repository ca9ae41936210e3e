/*
 * Resolves colours and strings through the FApplication instance, so callers need no context of
 * their own; ContextCompat picks the colour call that fits the API level.
 */
package cn.evrovik.teacher.util;

import androidx.core.content.ContextCompat;

import cn.priraren.framework.base.FApplication;

/**
 * Resource look-ups with the application context.
 */
public class UiUtils {

	public static int getColor(int colorId) {
		return ContextCompat.getColor(FApplication.getInstance(), colorId);
	}

	public static String getString(int stringId) {
		return FApplication.getInstance().getString(stringId);
	}
}
