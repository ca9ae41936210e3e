/*
 * Base screen for the app: onCreate runs a fixed setup sequence that subclasses fill in through
 * five abstract hooks, and it registers the screen with UserMethod, which onDestroy undoes.
 * Network requests go through SendRequets, whose callbacks are re-posted to hHandler so the
 * overridable onSuccessResult, onStopResult, onStartResult and onFailResult hooks run on the
 * handler's thread. It also owns a loading dialog and a numeric progress dialog, custom centred
 * toasts, navigation helpers, and the Umeng session and Xlog appender, which are reopened on
 * resume, pause and some destroys. Two nested weak-reference handlers let other code post toast or
 * finish requests.
 */
package cn.evrovik.teacher.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.SystemUtils;
import cn.evrovik.teacher.util.ToastUtils;
import cn.evrovik.teacher.util.log.YBTLog;
import cn.evrovik.teacher.util.showmsg.AppMsg;
import cn.evrovik.teacher.view.widget.NumberProgressBar;

import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Runtime class name, so for a subclass this is its fully qualified name; onDestroy matches it
     * against "MainActivity".
     */
    public final String TAG = getClass().getName();
    /**
     * Lets anonymous inner classes refer to the activity without the Outer.this form.
     */
    public BaseActivity activity = this;
    /**
     * True while a loading dialog is meant to be shown; showLoadDialog checks it to dismiss the
     * previous dialog before creating a new one.
     */
    private boolean bShowLog = false;
    private Dialog LoadDialog;
    public abstract void setContentView();

    public abstract void bindController();

    public abstract void initDatas();

    public abstract void setDatas();

    public abstract void setListener();

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before ButterKnife.bind can find views, and
        // views must be bound before data is loaded and displayed and listeners are attached.
        super.onCreate(savedInstanceState);
        UserMethod.addActivity(this);
        setContentView();
        ButterKnife.bind(this);
        bindController();
        initImmersionBar();
        initDatas();
        setDatas();
        setListener();
    }

    /**
     * 获得activity最顶层的视图view
     */
    private static View getRootView(Activity act) {
        return ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
    }

    //沉浸式状态栏：根据不同主背景颜色改变statusBarColor的颜色
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.title_color_bg)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
    }

    public void log(String log) {
        YBTLog.d("xxt", log);
    }

    public void SendRequets(HttpRequest request) {
        // Defaults to the "post" handler and isSave false.
        SendRequets(request, "post", false);
    }

    /**
     * Replaces any callback already on the request; each callback packs its arguments into a
     * Message, and hHandler unpacks them into the matching hook.
     */
    public void SendRequets(HttpRequest request, String handler, boolean isSave) {

        request.setIcallback(new ResultInterface() {

            @Override
            public void onSuccessResult(HttpResultBase result) {
                Message msg = hHandler.obtainMessage();
                msg.what = What_SuccessResult;
                msg.obj = result;
                hHandler.sendMessage(msg);
            }

            @Override
            public void onStopResult(int id, Object result) {
                Message msg = hHandler.obtainMessage();
                msg.what = What_StopResult;
                msg.arg1 = id;
                msg.obj = result;
                hHandler.sendMessage(msg);
            }

            @Override
            public void onStartResult(int id, Object result) {
                Message msg = hHandler.obtainMessage();
                msg.what = What_StartResult;
                msg.arg1 = id;
                msg.obj = result;
                hHandler.sendMessage(msg);
            }

            @Override
            public void onFailResult(HttpResultBase result) {
                Message msg = hHandler.obtainMessage();
                msg.what = What_FailResult;
                msg.obj = result;
                hHandler.sendMessage(msg);
            }
        });

        request.sendRequest(handler, isSave);
    }

    /**
     * Message.what codes shared by the callback above and hHandler's switch; each value must stay
     * unique.
     */
    private final int What_SuccessResult = 0;
    private final int What_StopResult = 1;
    private final int What_StartResult = 2;
    private final int What_FailResult = 3;

    /**
     * Created during field initialisation, so it binds to the looper of the constructing thread;
     * request callbacks from other threads reach the subclass hooks there.
     */
    private Handler hHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case What_SuccessResult:
                    onSuccessResult((HttpResultBase) msg.obj);
                    break;
                case What_StopResult:
                    onStopResult(msg.arg1, msg.obj);
                    break;
                case What_StartResult:
                    onStartResult(msg.arg1, msg.obj);
                    break;
                case What_FailResult:
                    onFailResult((HttpResultBase) msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Empty default hooks; subclasses override only the ones they need.
     */
    public void onSuccessResult(HttpResultBase result) {
    }

    public void onStopResult(int id, Object result) {
    }

    public void onStartResult(int id, Object result) {
    }

    public void onFailResult(HttpResultBase result) {
    }

    /**
     * The layout's text is set only when msg is non-null; otherwise the layout's own text stays.
     * Tapping outside cancels this dialog.
     */
    private Dialog getRequestDg(Context context, String msg) {
        Dialog ProgressDialog = new Dialog(context, R.style.loadingDialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        View v = LayoutInflater.from(context).inflate(R.layout.bar, null);

        if (msg != null) {
            TextView return_info_text = (TextView) v.findViewById(R.id.load_info_text);
            return_info_text.setText(msg);
        }

        layout.addView(v);
        ProgressDialog.setContentView(layout);
        ProgressDialog.setCanceledOnTouchOutside(true);

        return ProgressDialog;
    }

    /**
     * Calling this twice in a row dismisses the first dialog before replacing it, so the earlier
     * one is not left on screen. The isFinishing check keeps a window from being added to a
     * closing activity, and any other failure is only printed.
     */
    public void showLoadDialog(String content) {
        if (bShowLog) {
            DismissLoadDialog();
        }
        bShowLog = true;

        try {
            if (!isFinishing()) {
                LoadDialog = getRequestDg(this, content);
                if (LoadDialog != null) {
                    LoadDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the flag even when no dialog exists; a failing dismiss is ignored.
     */
    public void DismissLoadDialog() {
        bShowLog = false;

        try {
            if (LoadDialog != null && LoadDialog.isShowing()) {
                LoadDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    private Dialog ProgressDialog;
    private NumberProgressBar numberBar;

    /**
     * numberBar is assigned only inside the non-null branch, so callers must pass a message for
     * setProgress calls to reach the bar. This dialog cannot be cancelled by touching outside.
     */
    private Dialog getNumProgressRequestDg(Context context, String msg) {
        Dialog ProgressDialog = new Dialog(context, R.style.loadingDialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        View v = LayoutInflater.from(context).inflate(R.layout.progressbar, null);

        if (msg != null) {
            TextView return_info_text = (TextView) v.findViewById(R.id.load_info_text);
            numberBar = (NumberProgressBar) v.findViewById(R.id.number_progress_bar);
            return_info_text.setText(msg);
        }

        layout.addView(v);
        ProgressDialog.setContentView(layout);
        ProgressDialog.setCanceledOnTouchOutside(false);

        return ProgressDialog;
    }

    public void showNumberProgress(String content) {
        // The default text guarantees a non-null message, so numberBar is set before
        // setProgress(0) below.
        if (content == null) {
            content = "下载中";
        }
        ProgressDialog = getNumProgressRequestDg(this, content);
        ProgressDialog.show();
        numberBar.setProgress(0);
    }

    /**
     * Does nothing before showNumberProgress has run.
     */
    public void setNumberProgress(int progress) {
        if (numberBar != null) {
            numberBar.setProgress(progress);
        }
    }

    public void dismissNumberProgressBar() {
        if (ProgressDialog != null && !isFinishing()) {
            ProgressDialog.dismiss();
        }
    }

    /**
     * Null text shows nothing; otherwise a centred long toast with the success icon is shown.
     */
    public void alertSucccessText(String text) {
        if (text == null) {
            return;
        }

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_success, null);

        ImageView tvImg = (ImageView) layout.findViewById(R.id.tvImageToast);
        tvImg.setImageResource(R.drawable.toastsuccessicon);

        TextView tvText = (TextView) layout.findViewById(R.id.tvTextToast);
        tvText.setText(text);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    public void alertFailText(String text) {
        alertCommonText(text);
    }

    /**
     * With no network the caller's text is replaced by a fixed no-connection message; the icon is
     * hidden and the toast is short.
     */
    public void alertCommonText(String text) {
        if (!NetworkProber.isNetworkAvailable(this)) {
            text = "无法连接到网络，请检查网络连接后重试";
        }

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_success, null);

        ImageView tvImg = (ImageView) layout.findViewById(R.id.tvImageToast);
        tvImg.setVisibility(View.GONE);

        TextView tvText = (TextView) layout.findViewById(R.id.tvTextToast);
        tvText.setText(text);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Same toast as alertCommonText without the network check, so the caller's text is always
     * shown.
     */
    public void alertToastText(String text) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_success, null);

        ImageView tvImg = (ImageView) layout.findViewById(R.id.tvImageToast);
        tvImg.setVisibility(View.GONE);

        TextView tvText = (TextView) layout.findViewById(R.id.tvTextToast);
        tvText.setText(text);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public void alertText(int textId) {
        String text = getResources().getString(textId);
        // A null string resource text becomes a single space, and the message is shown at the
        // bottom.
        AppMsg appMsg = AppMsg.makeText(this, text == null ? " " : text, AppMsg.STYLE_INFO);
        appMsg.setLayoutGravity(Gravity.BOTTOM);
        appMsg.show();
    }

    public void showToastMsg(String msg) {
        ToastUtils.show(msg);
    }

    public void Jump(Class<?> cls) {
        intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * Closes the current Xlog appender and opens a fresh one; onResume does the same.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Log.appenderClose();
        initXlog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Log.appenderClose();
        initXlog();
    }

    public void Jump(Class<?> cls, String key, String bundle) {
        intent = new Intent(this, cls);
        intent.putExtra(key, bundle);
        startActivity(intent);
    }

    public void Jump(Intent intent) {
        startActivity(intent);
    }

    public void Jump(Class<?> cls, int code) {
        intent = new Intent(this, cls);
        startActivityForResult(intent, code);
    }

    /**
     * With CLEAR_TOP, if TchMainActivity is already in the task, the activities above it are
     * finished and it comes to the front.
     */
    public void gotoRootMain() {
        Intent intent = new Intent(activity, TchMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private VelocityTracker mVelocityTracker;
    private static final int XSPEED_MIN = 200;
    private static final int XDISTANCE_MIN = 150;
    private float xDown;
    private float xMove;

    /**
     * Creates the tracker once and then feeds it every event, so velocity reflects all movements
     * since creation.
     */
    private void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * Precondition: createVelocityTracker must have run, or mVelocityTracker is null.
     */
    private void recycleVelocityTracker() {
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    /**
     * computeCurrentVelocity(1000) gives pixels per second; the sign is dropped, so a leftward
     * fling of -350 px/s returns 350.
     */
    private int getScrollVelocity() {
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getXVelocity();
        return Math.abs(velocity);
    }

    /**
     * Compares cmdName, a fully qualified class name, with the top activity of the first running
     * task; an empty task list gives false.
     */
    public static boolean isTopActivity(String cmdName, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos.size() > 0) {
            if (cmdName.equals(runningTaskInfos.get(0).topActivity.getClassName())) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters this screen and closes both dialogs before the super call.
        UserMethod.delActivity(this);
        DismissLoadDialog();
        if (ProgressDialog != null && ProgressDialog.isShowing()) {
            ProgressDialog.dismiss();
        }
        super.onDestroy();
        // The leak watcher is skipped only on API 23 (M).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
            YBTApplication.getRefWatcher(this).watch(this);
        }
        // Because TAG is the subclass's class name, any screen whose name contains "MainActivity"
        // reopens the log appender on destroy.
        if (TAG.contains("MainActivity")) {
            Log.appenderClose();
            initXlog();
        }
    }

    /**
     * 检测Intent是否可用
     */
    protected boolean isIntentAvailable(Intent intent) {
        // MATCH_DEFAULT_ONLY limits results to activities that startActivity could launch with
        // this intent; returns true if at least one matches.
        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * 初始化日志文件
     */
    private void initXlog() {
        // Creates the log directory before opening the appender, enables console output, names
        // files with "And_TCH_" plus the app version, and then routes Log calls through Xlog.
        String filePath = CommonUtil.getXlogPath();
        android.util.Log.e("testxlog", "initXlog: " + filePath);
        FileUtils.createDirFile(filePath);
        Xlog.setConsoleLogOpen(true);
        Xlog.appenderOpen(0, 0, "ybt", filePath, "And_TCH_" + SystemUtils.getVersion(getApplicationContext()), 0, null);
        Log.setLogImp(new Xlog());
    }

    public AlertDialog.Builder builder = null;
    /**
     * Posts here reach UIHandle: what 0 dismisses ToastAlert (and finishes the activity when arg1
     * is 1), what 1 shows msg.obj through alertCommonText.
     */
    public UIHandle ToastHandler = new UIHandle(this);

    /**
     * Posts here reach ToastHandle: what 0 toasts msg.obj as text, what 1 treats msg.obj as a
     * string resource id.
     */
    public ToastHandle toastHandler = new ToastHandle(this);

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed screen alive. Toasts
     * use the application context.
     */
    static class ToastHandle extends Handler {

        WeakReference<BaseActivity> mActivity;

        public ToastHandle(BaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity theActivity = mActivity.get();
            String s = " ";
            switch (msg.what) {
                case 0:
                    // Any exception here, such as a null payload or an activity already collected,
                    // is swallowed and no toast appears.
                    try {
                        s = msg.obj.toString();
                        if (s == null) {
                            s = " ";
                        }
                        if (!theActivity.isFinishing()) {
                            Toast.makeText(YBTApplication.getInstance(), s, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                    }
                    break;

                case 1:
                    try {
                        // msg.obj must be an Integer; anything else throws, which is swallowed.
                        int resId = (int) msg.obj;
                        Toast.makeText(YBTApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                    }
                    break;
            }

            super.handleMessage(msg);
        }

    }

    static class UIHandle extends Handler {

        WeakReference<BaseActivity> mActivity;

        public UIHandle(BaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity theActivity = mActivity.get();
            // the activity may already have been collected
            if (theActivity == null) {
                super.handleMessage(msg);
                return;
            }
            // The builder is created lazily on the first message and then kept on the activity.
            if (theActivity.builder == null) {
                theActivity.builder = new AlertDialog.Builder(theActivity);
            }

            switch (msg.what) {
                case 0: {
                    if (theActivity.ToastAlert != null && !theActivity.isFinishing()) {
                        theActivity.ToastAlert.dismiss();
                    }
                    if (msg.arg1 == 1) {
                        theActivity.finish();
                    }

                }
                break;
                case 1: {
                    if (msg.obj != null && theActivity != null && !theActivity.isFinishing()) {
                        theActivity.alertCommonText(msg.obj.toString());
                    }

                }
                break;
            }

            super.handleMessage(msg);
        }

    }

    private AlertDialog ToastAlert = null;
}
