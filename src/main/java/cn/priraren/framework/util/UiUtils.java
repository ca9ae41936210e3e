/*
 * Resolves resources and colors through the FApplication instance, so callers need no Context, but
 * FApplication must be created first.
 */
package cn.priraren.framework.util;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import cn.priraren.framework.base.FApplication;

/**
 * Resource look-ups through the application context.
 */
public class UiUtils {

    public static Resources getResources() {
        return FApplication.getInstance().getResources();
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(FApplication.getInstance(), colorRes);
    }
}
