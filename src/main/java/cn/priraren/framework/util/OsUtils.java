package cn.priraren.framework.util;

import android.app.Activity;
import android.graphics.Rect;

/**
 * Window measurements.
 */
public class OsUtils {

    /**
     * Bottom edge, in screen pixels, of the area the activity's window can show content in
     * (the visible display frame, which excludes the navigation bar and the soft keyboard).
     */
    public static int getContentHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }
}
