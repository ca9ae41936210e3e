/*
 * Reads the activity's default display once, in the constructor, and keeps the width and height in
 * pixels and the density for the getters, so a later rotation is not reflected.
 */
package cn.evrovik.teacher.view.timehandler;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size of an activity's display, read once when built.
 */
public class ScreenInfo {
	private Activity activity;
	private int width;
	private int height;
	private float density;

	public ScreenInfo(Activity activity) {
		this.activity = activity;
		DisplayMetrics metric = new DisplayMetrics();
		// Fills metric from the default display; widthPixels and heightPixels are in pixels.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;
		height = metric.heightPixels;
		density = metric.density;
	}

	public Activity getActivity() {
		return activity;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getDensity() {
		return density;
	}
}
