/* Stand-in for pickerview (jaaksi) Util: unit conversion. */
package org.jaaksi.pickerview.util;

import android.content.Context;

public final class Util {
    private Util() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
