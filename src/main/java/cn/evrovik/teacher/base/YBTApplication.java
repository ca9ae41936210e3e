/*
 * Sets up app-wide services when the process starts and holds static shared state. onCreate stores
 * the singleton, configures the crash screen, installs LeakCanary, preloads AsyncTask, then
 * initializes TuSdk and MobSDK. Static helpers save the screen size and a map of upload client ids
 * in shared preferences, and start the client-id upload service and the update-check service. Both
 * restart paths end a login session by clearing client ids, saved login data, activities,
 * notifications, the user database and cookies, then relaunching the launcher activity.
 */
package cn.evrovik.teacher.base;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.evrovik.framework.crash.CrashConfig;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.db.DbHelper;
import cn.evrovik.teacher.service.UpLoadClientService;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.activity.CrashMainActivity;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.ui.main.bean.AppInfoBean;
import cn.evrovik.teacher.activity.notice.NoticeUtil;
import cn.evrovik.teacher.ui.main.service.SoftUpdateCheck;
import cn.evrovik.teacher.util.DbUtils;
import cn.seldevex.commonlib.base.BaseApplication;

import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.videogo.openapi.EZOpenSDK;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;

public class YBTApplication extends BaseApplication {

    private RefWatcher refWatcher;
    /**
     * Set in onCreate and null before that. The getInstance fallbacks in the screen-size getters
     * and restart depend on it.
     */
    private static YBTApplication instance;

    public boolean bIsDebug = true;

    public boolean bErrorToTalkingData = true;
    public static boolean bStartDeamon = false;

    public static boolean isNetworkPlay = false;

    public static String JESSIONID;
    public static String FIRDTPARENTSJESSIONID;

    public static boolean mpRefreFlag = false;//公众号刷新flag

    public static boolean picShareFlag = false;//开学海报Flag

    public static String currentDownUrl = "";

    public static List<AppInfoBean> applist;


    public static String Key_SHight = "s_hight";
    public static String Key_SWidth = "s_width";

    /**
     * Loaded lazily by getUPClientId from the "clientMap" preference. Changes stay in memory until
     * saveUpClientId or ClearUpClientId writes them back.
     */
    public static ConcurrentHashMap<String, String> g_bUpclientId;

    /**
     * Readers fall back to 800 for height and 480 for width when nothing has been saved.
     */
    public static void SaveScreenSize(Context context, int hight, int width) {
        SharePrefUtil.saveInt(context, Key_SHight, hight);
        SharePrefUtil.saveInt(context, Key_SWidth, width);
    }

    public static int GetScreenHight(Context context) {
        // A null context falls back to the application instance, which must already exist.
        if (context != null) {
            return SharePrefUtil.getInt(context, Key_SHight, 800);
        } else return SharePrefUtil.getInt(YBTApplication.getInstance(), Key_SHight, 800);
    }

    public static int GetScreenWidth(Context context) {
        if (context != null) {
            return SharePrefUtil.getInt(context, Key_SWidth, 480);
        } else return SharePrefUtil.getInt(YBTApplication.getInstance(), Key_SWidth, 480);
    }

    public static YBTApplication getInstance() {
        return instance;
    }

    /**
     * The database is chosen by username. When none is cached, the login user's mobile is used and
     * cached. Returns null if both are null.
     */
    public static DbHelper getUserDbHelper(Context context) {
        String username = UserMethod.getUsername();
        if (username == null) {
            username = UserMethod.getLoginUser().mobile;
            UserMethod.setUsername(username);
        }
        if (username != null)
            return DbUtils.getDb(username, SysUtils.getDbVersion(context));
        else return null;
    }

    public static RefWatcher getRefWatcher(Context context) {
        // Works only when the application context is this class, since it casts to it.
        YBTApplication application = (YBTApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initCrash();
        refWatcher = LeakCanary.install(this);
        try {
            // Forces AsyncTask's class and static setup to load now, on the main thread, which on
            // older Android versions binds its internal handler to the main looper.
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        initTuSDK();
        initShare();
    }

    private void initTuSDK() {
        TuSdk.enableDebugLog(true);
        TuSdk.init(getApplicationContext(), "YOUR_TUSDK_APP_KEY");
    }

    // 使用默认配置初始化UIL
    private void initImageLoader() {
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(config);
    }

    private void initShare() {
        MobSDK.init(this);
    }


    private FilterManager.FilterManagerDelegate mFilterManagerDelegate = new FilterManager.FilterManagerDelegate() {
        @Override
        public void onFilterManagerInited(FilterManager manager) {
        }
    };

    public EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }


    /**
     * Finishes the activities UserMethod tracks, then ends this process. Nothing after these calls
     * runs.
     */
    public void stop() {
        UserMethod.delAllActivity();

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * Registers CrashMainActivity as the error screen and TchMainActivity as the restart target,
     * before the other SDK setup in onCreate.
     */
    private void initCrash() {
        CrashConfig.Builder.create()
                .backgroundMode(0)
                .enabled(true)
                .showErrorDetails(true)
                .showRestartButton(true)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(2000)
                .errorDrawable(R.drawable.icon_logo)
                .restartActivity(TchMainActivity.class)
                .errorActivity(CrashMainActivity.class)
                .apply();
    }

    /**
     * On the first call the map is read from preferences, or a new empty map is made when nothing
     * is saved. Later calls return that same cached map.
     */
    public static ConcurrentHashMap getUPClientId(Context context) {

        if (g_bUpclientId == null) {
            g_bUpclientId = (ConcurrentHashMap<String, String>) SharePrefUtil.getObj(context, "clientMap");
            if (g_bUpclientId == null) {
                g_bUpclientId = new ConcurrentHashMap<String, String>();
            }
        }

        return g_bUpclientId;
    }

    public static void saveUpClientId(Context context) {
        // Does nothing if the map was never loaded or created.
        if (g_bUpclientId != null) {
            SharePrefUtil.saveObj(context, "clientMap", g_bUpclientId);
        }
    }

    public static void ClearUpClientId(Context context) {
        // Creates the map if needed, so an empty map is always saved.
        if (g_bUpclientId == null) {
            g_bUpclientId = new ConcurrentHashMap<String, String>();
        }
        g_bUpclientId.clear();
        SharePrefUtil.saveObj(context, "clientMap", g_bUpclientId);
    }

    public static void SendClientId(Context context) {
        Intent intent = new Intent(context, UpLoadClientService.class);
        context.startService(intent);
    }

    /**
     * Same as the one-argument form, but passes the id under the "clientId" extra.
     */
    public static void SendClientId(Context context, String clientID) {
        Intent intent = new Intent(context, UpLoadClientService.class);
        intent.putExtra("clientId", clientID);
        context.startService(intent);
    }

    public static void softUpate(Context context) {
        // Starts SoftUpdateCheck only if it is not already running. This form always sends
        // checknotice false.
        boolean isRunning = SysUtils.isServiceRunning(context, SoftUpdateCheck.class.getName());
        if (!isRunning) {
            Intent intent = new Intent(context, SoftUpdateCheck.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("checknotice", false);
            context.startService(intent);
        }
    }

    public static void softUpate(Context context, boolean checkNotice) {
        boolean isRunning = SysUtils.isServiceRunning(context, SoftUpdateCheck.class.getName());
        if (!isRunning) {
            Intent intent = new Intent(context, SoftUpdateCheck.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("checknotice", checkNotice);
            context.startService(intent);
        }
    }

    @Override
    public String getProcessName(Context cxt) {
        // 获取当前进程名
        if (cxt == null)
            return null;
        // Finds this process by matching its pid among running app processes. Returns null for a
        // null context or when nothing matches.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void restart() {
        // Runs the base restart first, then clears the saved TOKEN, not the login name and
        // password the static restart clears.
        super.restart();
        ClearUpClientId(getInstance());
        SharePrefUtil.saveString(getInstance(), "TOKEN", "");
        UserMethod.delAllActivity();
        UserMethod.clearPhoneBookList();
        UserMethod.resetLoginUser();

        clearNotify();
        // The helper for the current user is closed, then DbUtils.helper is set to null.
        getUserDbHelper(getInstance()).close();

        DbUtils.helper = null;

        // The CookieSyncManager instance is created before cookies are removed, which older API
        // levels need before CookieManager calls.
        CookieSyncManager.createInstance(getInstance());
        CookieManager.getInstance().removeAllCookie();

        Intent intent = getPackageManager().getLaunchIntentForPackage(getInstance().getPackageName());
        // SINGLE_TOP and NEW_TASK here, while the static restart uses CLEAR_TOP.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    public static void clearNotify() {
        // Cancels two ids: the app_name string resource used as a notification id, and the
        // NoticeUtil notice id.
        NotificationManager mNM = (NotificationManager) getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNM.cancel(R.string.app_name);
        mNM.cancel(NoticeUtil.Notify_notice_id);
    }

    public static void restart(Context context) {
        restart(context, true);
    }

    public static void restart(Context context, boolean restartFlag) {

        // Clears the saved login name and password along with the session state.
        ClearUpClientId(context);
        SharePrefUtil.saveString(context, "login_name", "");
        SharePrefUtil.saveString(context, "login_pwd", "");
        UserMethod.resetLoginUser();
        clearNotify();

        UserMethod.delAllActivity();
        UserMethod.clearPhoneBookList();
        getUserDbHelper(context).close();

        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager.getInstance().removeAllCookie();

        DbUtils.helper = null;

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is needed because context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }
}
