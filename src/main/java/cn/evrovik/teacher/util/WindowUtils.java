/*
 * Reads the width in pixels from the given context's display metrics.
 */
package cn.evrovik.teacher.util;

import android.content.Context;

/**
 * Window sizes in pixels.
 */
public class WindowUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
