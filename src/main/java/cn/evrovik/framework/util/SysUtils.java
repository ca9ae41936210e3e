/*
 * Android system helpers: package version lookup, checks for a running service or a top activity,
 * a double-click guard, screen size, APK installation and the image folder on external storage.
 * Both version lookups share packageInfo, which falls back to FApplication's instance when no
 * context is given. isFastDoubleClick keeps the time of the last accepted click in a static field,
 * so one throttle is shared by every caller in the process.
 */
package cn.evrovik.framework.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;

import cn.priraren.framework.base.FApplication;

import java.io.File;
import java.util.List;

/**
 * 系统相关工具
 */
public class SysUtils {

    /** 图片保存目录名（在外部存储根目录下） */
    public static final String YBT_IMAGE_FOLDER = "ybt" + File.separator + "image";

    /**
     * Time in ms of the last click isFastDoubleClick let through; 0 before the first call.
     */
    private static long lastClickTime;

    /** 版本号 versionCode，取不到时为 0 */
    public static int getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when there is no context or the package cannot be found.
        return info == null ? 0 : info.versionCode;
    }

    /** 版本名 versionName，取不到时为空串 */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            context = FApplication.getInstance();
        }
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 数据库版本：随应用版本号升级 */
    public static int getDbVersion(Context context) {
        // SQLiteOpenHelper rejects versions below 1, so a missing version code of 0 is raised to
        // 1; versionCode 37 gives 37.
        return Math.max(1, getVersion(context));
    }

    /** 指定类名的服务是否在运行 */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Asks for all running services and matches the full class name; from Android 8.0 this
        // list holds only the caller's own services.
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : list) {
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** 指定类名的 Activity 是否在本应用任务栈顶 */
    public static boolean isTopActivity(String className, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Only the most recent task's top activity is compared; from Android 5.0 getRunningTasks
        // reports only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top != null && className.equals(top.getClassName());
    }

    /** 500ms 内的重复点击返回 true */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long delta = time - lastClickTime;
        // A rejected click does not move lastClickTime, so the window runs from the last accepted
        // click: taps at t, t+300 and t+600 ms give false, true, false. A delta of zero or less,
        // as after a clock change, counts as a new click.
        if (delta > 0 && delta < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private static DisplayMetrics metrics(Context context) {
        // Sizes are in pixels from the context's resources.
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /**
     * Same value as getScreenWidth.
     */
    public static int GetScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int GetScreenHight(Context context) {
        return metrics(context).heightPixels;
    }

    /** 安装 apk（7.0 起经 FileProvider，authority 为 包名.fileprovider） */
    public static void installApk(Context context, File apkFile) {
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Needs a FileProvider declared with this authority whose paths cover the APK;
            // getUriForFile throws IllegalArgumentException otherwise.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Any exception from startActivity goes to the caller.
        context.startActivity(intent);
    }

    public static void installApk(Context context, String apkPath) {
        // A null path is ignored.
        if (apkPath != null) {
            installApk(context, new File(apkPath));
        }
    }

    /** 建目录（含父目录），返回该目录 */
    public static File createPath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // The mkdirs result is not checked; the File is returned either way.
            file.mkdirs();
        }
        return file;
    }

    /** 图片保存目录（以分隔符结尾），没有外部存储时为 null */
    public static String getYBTImageFoderPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        // Gives the external root plus "/ybt/image/" with a trailing separator and creates it
        // before returning, so callers can append a file name directly.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + YBT_IMAGE_FOLDER + File.separator;
        createPath(path);
        return path;
    }
}
