package cn.priraren.framework.util;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open FMvpActivity screens: pushed in onCreate, popped in onDestroy, and all
 * finished at logout.
 */
public class ActivityManager {

    private static ActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public synchronized void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every activity still on the stack and empties it.
     */
    public synchronized void popAllActivity() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
