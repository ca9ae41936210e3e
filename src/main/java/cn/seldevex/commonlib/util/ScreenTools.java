/*
 * Converts dp to pixels with a density read once, from the context passed on the first call to
 * instance; later contexts are ignored.
 */
package cn.seldevex.commonlib.util;

import android.content.Context;

/**
 * dp/px conversion with the display density of the given context.
 */
public class ScreenTools {

    private static ScreenTools instance;
    private final float density;

    private ScreenTools(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static synchronized ScreenTools instance(Context context) {
        if (instance == null) {
            instance = new ScreenTools(context.getApplicationContext());
        }
        return instance;
    }

    public int dip2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dp * density + 0.5f);
    }
}
