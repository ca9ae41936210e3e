package cn.evrovik.teacher.util;

import android.content.res.Resources;

/**
 * dp to pixel conversion with the screen's density.
 */
public class DimenUtils {

	public static int dp2px(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
