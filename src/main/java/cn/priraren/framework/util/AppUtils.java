package cn.priraren.framework.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.priraren.framework.base.FApplication;

/**
 * Package facts of the running app. Needs FApplication.onCreate to have run.
 */
public class AppUtils {

    public static String getPackageName() {
        return FApplication.getInstance().getPackageName();
    }

    /**
     * The versionCode of the installed package, or 0 when the package info cannot be read.
     */
    public static int getAppVersioCode() {
        try {
            PackageInfo info = FApplication.getInstance().getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
