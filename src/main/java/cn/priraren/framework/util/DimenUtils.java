package cn.priraren.framework.util;

import android.content.res.Resources;

/**
 * dp to px with the system display density.
 */
public class DimenUtils {

    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
