/*
 * Installs a process-wide uncaught-exception handler. On a crash it records the crash time and
 * starts the configured error screen in a fresh task, with the stack trace, the exception class
 * name and the config as extras. It then kills the process. The error screen reads those extras
 * back through the static getters and leaves through restartApplication or closeApplication.
 * install must run after the application instance exists, or it installs nothing.
 */
package cn.evrovik.framework.crash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import cn.evrovik.framework.base.FrameBaseApplication;
import cn.evrovik.framework.util.SysUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches uncaught exceptions and opens the configured error screen with the stack trace and the
 * {@link CrashConfig} as extras; the error screen reads them back and restarts or closes the app.
 */
public class CustomOnCrash {

    private static final String EXTRA_STACK_TRACE = "cn.evrovik.framework.crash.EXTRA_STACK_TRACE";
    private static final String EXTRA_ERROR_TYPE = "cn.evrovik.framework.crash.EXTRA_ERROR_TYPE";
    private static final String EXTRA_CONFIG = "cn.evrovik.framework.crash.EXTRA_CONFIG";
    private static final String PREFS = "custom_on_crash";
    private static final String KEY_LAST_CRASH = "last_crash_timestamp";

    static void install(final CrashConfig config) {
        final Context context = FrameBaseApplication.getInstance();
        // Returns without installing when there is no application context, the config is disabled
        // or no error screen is set.
        if (context == null || !config.enabled || config.errorActivity == null) {
            return;
        }
        // Kept so that crashes within the minimum interval can still be passed to the earlier
        // handler.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // Example: last crash stored at 10000, now 12000, minimum 3000; 2000 < 3000, so the
            // crash goes to the previous handler. With no stored time, the default 0 makes the
            // difference large and the error screen opens.
            long now = System.currentTimeMillis();
            // A crash soon after the last one goes to the system handler, so a failing error
            // screen cannot loop.
            if (now - sp.getLong(KEY_LAST_CRASH, 0) < config.minTimeBetweenCrashesMs) {
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
                return;
            }
            // commit writes synchronously, so the timestamp is stored before the process is killed
            // a few lines below.
            sp.edit().putLong(KEY_LAST_CRASH, now).commit();
            StringWriter sw = new StringWriter();
            throwable.printStackTrace(new PrintWriter(sw));
            Intent intent = new Intent(context, config.errorActivity);
            intent.putExtra(EXTRA_STACK_TRACE, sw.toString());
            intent.putExtra(EXTRA_ERROR_TYPE, throwable.getClass().getName());
            intent.putExtra(EXTRA_CONFIG, config);
            // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TASK
            // drops the crashed task's screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            // The crashed process ends right after the error screen has been requested.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        });
    }

    public static CrashConfig getConfigFromIntent(Intent intent) {
        return (CrashConfig) intent.getSerializableExtra(EXTRA_CONFIG);
    }

    public static String getErrorTypeFromIntent(Intent intent) {
        return intent.getStringExtra(EXTRA_ERROR_TYPE);
    }

    /**
     * Builds the report text: app version, device manufacturer and model, Android release and API
     * level, then the stack trace stored by the handler.
     */
    public static String getAllErrorDetailsFromIntent(Context context, Intent intent) {
        return "Version: " + SysUtils.getVersionName(context)
                + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")"
                + "\n\nStack trace:\n" + intent.getStringExtra(EXTRA_STACK_TRACE);
    }

    /**
     * Starts restartActivity in a new, cleared task when one is configured, then always closes the
     * current app.
     */
    public static void restartApplication(Activity activity, CrashConfig config) {
        if (config != null && config.restartActivity != null) {
            Intent intent = new Intent(activity, config.restartActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        closeApplication(activity, config);
    }

    /**
     * Finishes the given activity, then kills the current process.
     */
    public static void closeApplication(Activity activity, CrashConfig config) {
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
