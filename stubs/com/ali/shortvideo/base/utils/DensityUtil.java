// Stand-in for the Aliyun short-video SDK's density helper.
package com.ali.shortvideo.base.utils;

import android.content.Context;

public class DensityUtil {
    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
