/*
 * Keeps one shared instance that holds the application context and reads the display metrics
 * afresh for each pixel conversion or width query.
 */
package cn.evrovik.teacher.util;

import android.content.Context;
import android.util.DisplayMetrics;

import cn.priraren.framework.base.FApplication;

/**
 * Screen size and dp/px conversion. {@link #instance()} uses the application context.
 */
public class ScreenTools {

	private static ScreenTools mScreenTools;
	private Context context;

	private ScreenTools(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Only the first call's context is kept; later calls return the same instance whatever they
	 * pass.
	 */
	public static ScreenTools instance(Context context) {
		if (mScreenTools == null) {
			mScreenTools = new ScreenTools(context);
		}
		return mScreenTools;
	}

	public static ScreenTools instance() {
		return instance(FApplication.getInstance());
	}

	private DisplayMetrics metrics() {
		return context.getResources().getDisplayMetrics();
	}

	public int dip2px(float dipValue) {
		// Adding 0.5 rounds to the nearest pixel for positive values: 10 dp at density 2.75 gives
		// 27.5 + 0.5, cut to 28.
		return (int) (dipValue * metrics().density + 0.5f);
	}

	public int getScreenWidth() {
		return metrics().widthPixels;
	}
}
