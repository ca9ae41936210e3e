/*
 * Abstract base for the app's screens. onCreate registers the activity with UserMethod, then calls
 * five abstract steps in a fixed order that subclasses fill in. SendRequets wraps network requests
 * so their callbacks are posted through a handler and reach the overridable onSuccessResult,
 * onFailResult, onStartResult and onStopResult hooks on the thread that built the activity.
 * DownFile wraps file downloads the same way through the onDown hooks. Around these sit helpers
 * for a loading dialog, a numbered progress dialog, custom toasts, launching activities and two
 * weak-reference handlers, plus lifecycle hooks for analytics and a teardown that unregisters the
 * activity and drops pending messages.
 */
package cn.evrovik.teacher.activity.base;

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
import androidx.appcompat.app.AppCompatActivity;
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

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.IhttpDownFile;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.http.DownFileThread;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.util.showmsg.AppMsg;
import cn.evrovik.teacher.view.widget.NumberProgressBar;

import java.lang.ref.WeakReference;
import java.util.List;


/**
 * 基类用于初始化Activity布局的setContentView方法、控件绑定bindController方法、数据获取initDatas方法、数据设置setDatas方法、添加监听setListener方法
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Uses getClass(), so it holds the concrete subclass's fully qualified name, not
     * BaseActivity's.
     */
    public final String TAG = getClass().getName();
    /**
     * Lets anonymous and inner classes reach the activity without a qualified this.
     */
    public BaseActivity activity = this;
    /**
     * The current loading dialog. Each showLoadDialog call replaces it, and DismissLoadDialog and
     * onDestroy close it.
     */
    private Dialog LoadDialog;
    private Dialog ProgressDialog;
    /**
     * The last intent built by a Jump overload; each such call overwrites it.
     */
    private Intent intent;
    /**
     * The bar inside the current progress dialog, assigned by getNumProgressRequestDg; it stays
     * null until showNumberProgress first runs.
     */
    private NumberProgressBar numberBar;
    private static final int XSPEED_MIN = 200;
    private static final int XDISTANCE_MIN = 150;
    private float xDown;
    private float xMove;
    /**
     * Obtained lazily by createVelocityTracker and handed back by recycleVelocityTracker, which
     * also resets it to null.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * True while a loading dialog is believed to be on screen; showLoadDialog reads it to dismiss
     * the previous dialog first.
     */
    private boolean bShowLog = false;

    /**
     * Message what codes that route the four request callbacks through hHandler; they must stay
     * distinct.
     */
    private final int What_SuccessResult = 0;
    private final int What_StopResult = 1;
    private final int What_StartResult = 2;
    private final int What_FailResult = 3;

    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * constructs the activity. Request callbacks from other threads are relayed here and
     * dispatched by what code to the matching hook.
     */
    private Handler hHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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
     * Order matters: the layout must be set before bindController looks views up, data is fetched
     * before it is set, and listeners are attached last, once every view and value exists.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with UserMethod.delActivity in onDestroy.
        UserMethod.addActivity(this);
        setContentView();
        bindController();
        initDatas();
        setDatas();
        setListener();
    }

    /**
     * Returns the first child of the content frame, which is the root of the layout passed to
     * setContentView.
     */
    private static View getRootView(Activity context) {
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    public void log(String log) {
        YBTLog.d("xxt", log);
    }

    /**
     * Installs a callback that turns each of the request's four results into a hHandler message
     * instead of calling the hooks directly, then sends the request. The hooks therefore run on
     * the handler's thread, and onDestroy can drop results that are still queued.
     */
    public void SendRequets(HttpRequest request, String http_method, boolean isDebug) {
        request.setIcallback(new ResultInterface() {
            @Override
            public void onSuccessResult(HttpResultBase result) {
                Message msg = hHandler.obtainMessage();
                msg.what = What_SuccessResult;
                msg.obj = result;
                hHandler.sendMessage(msg);
            }

            @Override
            public void onStopResult(int callid, Object tag) {
                Message msg = hHandler.obtainMessage();
                msg.what = What_StopResult;
                msg.arg1 = callid;
                msg.obj = tag;
                hHandler.sendMessage(msg);
            }

            @Override
            public void onStartResult(int callid, Object tag) {
                Message msg = hHandler.obtainMessage();
                msg.what = What_StartResult;
                msg.arg1 = callid;
                msg.obj = tag;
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
        request.sendRequest(http_method, isDebug);
    }

    /**
     * Default no-op result hooks. Subclasses override the ones they need and tell requests apart
     * by the callid each request carries.
     */
    public void onSuccessResult(HttpResultBase result) {
    }

    public void onFailResult(HttpResultBase result) {
    }

    public void onStartResult(int callid,Object tag) {
    }

    public void onStopResult(int callid,Object tag) {
    }

    /**
     * Downloads url into dir/fileName and reports it through the onDown* hooks below, tagged with
     * callid. Progress arrives as a percent over 100.
     */
    public void DownFile(int callid, String url, String dir, String fileName) {
        // Each download callback is forwarded unchanged to the matching onDown hook. Unlike
        // SendRequets, no handler is involved, so the hooks are called straight from
        // DownFileThread's callbacks.
        new DownFileThread(this, callid, null, url, dir, fileName, new IhttpDownFile() {
            @Override
            public void onDownFileBegin(int callid, Object tag) {
                onDownStart(callid, tag);
            }

            @Override
            public void onDownFileProgress(int callid, Object tag, int progress, long speed) {
                // The speed argument is dropped; a progress of 37 arrives as bytesWritten=37 and
                // totalSize=100.
                onDownProgress(callid, tag, progress, 100);
            }

            @Override
            public void onDownFileFail(int callid, Object tag, int statusCode, Throwable error) {
                onDownFail(callid, tag, statusCode, error);
            }

            @Override
            public void onDownFileSuccess(int callid, Object tag, String localPath, int statusCode) {
                onDownSuccess(callid, tag, localPath, statusCode);
            }

            @Override
            public void onDownFileEnd(int callid, Object tag) {
                onDownFinsh(callid, tag);
            }
        }).down();
    }

    /**
     * No-op download hooks for subclasses; onDownFinsh is reached through onDownFileEnd.
     */
    public void onDownStart(int callid, Object tag) {
    }

    public void onDownProgress(int callid, Object tag, long bytesWritten, long totalSize) {
    }

    public void onDownFail(int callid, Object tag, int statusCode, Throwable error) {
    }

    public void onDownSuccess(int callid, Object tag, String destPath, int statusCode) {
    }

    public void onDownFinsh(int callid, Object tag) {
    }

    /**
     * 构建一个等待Dialog
     *
     * @param context 上下文对象
     * @param content 提示文字
     * @return
     */
    private Dialog getRequestDg(Context context, String content) {
        // Styled with loadingDialog and wrapped in a transparent LinearLayout. The text view is
        // only set when content is non-null; otherwise the layout's own text stays.
        Dialog dgloading = new Dialog(context, R.style.loadingDialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        View view = LayoutInflater.from(context).inflate(R.layout.bar, null);
        if (content != null) {
            TextView LoadView = (TextView) view.findViewById(R.id.load_info_text);
            LoadView.setText(content);
        }
        layout.addView(view);
        dgloading.setContentView(layout);
        // An outside tap closes the dialog but leaves bShowLog true until DismissLoadDialog runs.
        dgloading.setCanceledOnTouchOutside(true);

        return dgloading;
    }

    /**
     * 显示等待Dialog
     */
    public void showLoadDialog(String content) {
        // Dismisses any dialog still tracked, so its reference is not overwritten while it is on
        // screen.
        if (bShowLog) {
            DismissLoadDialog();
        }
        bShowLog = true;
        try {
            // No dialog is created once the activity is finishing, though bShowLog has already
            // been set.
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
     * 消失的等待Dialog
     */
    public void DismissLoadDialog() {
        // Clears the flag before dismissing and swallows any exception from dismiss, so this can
        // be called at any time, even when no dialog exists.
        bShowLog = false;
        try {
            if (LoadDialog != null && LoadDialog.isShowing()) {
                LoadDialog.dismiss();
            }

        } catch (Exception e) {

        }
    }

    /******************************* 下载更新文件显示百分比 *************************************/

    /**
     * 构建一个等待Dialog
     *
     * @param context 上下文对象
     * @param content 提示文字
     * @return
     */
    private Dialog getNumProgressRequestDg(Context context, String content) {
        Dialog dgloading = new Dialog(context, R.style.loadingDialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // numberBar is assigned only inside the content check.
        View view = LayoutInflater.from(context).inflate(R.layout.progressbar, null);
        if (content != null) {
            TextView LoadView = (TextView) view.findViewById(R.id.load_info_text);
            numberBar = (NumberProgressBar) view.findViewById(R.id.number_progress_bar);
            LoadView.setText(content);
        }
        layout.addView(view);
        dgloading.setContentView(layout);
        // An outside tap cannot cancel it, so it stays until dismissNumberProgressBar or
        // onDestroy.
        dgloading.setCanceledOnTouchOutside(false);
        return dgloading;
    }

    /**
     * 显示进度条
     *
     * @param content
     */
    public void showNumberProgress(String content) {
        String msg;
        // Null content falls back to a default download label. The text is then never null, which
        // guarantees numberBar is assigned before setProgress(0).
        if (content == null) {
            msg = "下载中";
        } else {
            msg = content;
        }

        ProgressDialog = getNumProgressRequestDg(this, msg);
        ProgressDialog.show();
        numberBar.setProgress(0);
    }

    /**
     * 更新进度条的百分比
     *
     * @param progerss
     */
    public void setNumberProgress(int progerss) {
        // Ignored until a progress dialog has been built. After dismissal, numberBar still points
        // at the last bar.
        if (numberBar != null) {
            numberBar.setProgress(progerss);
        }
    }

    /**
     * 销毁进度条
     */
    public void dismissNumberProgressBar() {
        // Skipped while the activity is finishing; onDestroy then dismisses the dialog if it is
        // still showing.
        if (ProgressDialog != null && !isFinishing()) {
            ProgressDialog.dismiss();
        }
    }

    /********************************************************************************************/

    /**
     * 成功提示文字 Toast
     *
     * @param text 提示文件
     */
    public void alertSucccessText(String text) {
        // Null text shows nothing. Otherwise a long, centered toast with the success icon is built
        // from toast_success.
        if (text != null) {
            View layout = getLayoutInflater().inflate(R.layout.toast_success, null);
            ImageView tvImageToast = (ImageView) layout.findViewById(R.id.tvImageToast);
            tvImageToast.setImageResource(R.drawable.toastsuccessicon);
            TextView tvTextToast = (TextView) layout.findViewById(R.id.tvTextToast);
            tvTextToast.setText(text);
            // Toast的初始化
            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        }
    }

    /**
     * 普通失败Toast
     *
     * @param text 失败提示内容
     */
    public void alertFailText(String text) {
        alertCommonText(text);
    }

    public void alertCommonText(String text) {
        // 判断网络链接
        if (!NetworkProber.isNetworkAvailable(this)) {
            text = "无法连接到网络，请检查网络连接后重试";
        }
        View layout = getLayoutInflater().inflate(R.layout.toast_success, null);
        ImageView tvImageToast = (ImageView) layout.findViewById(R.id.tvImageToast);
        // Uses the same toast_success layout as the success toast, but with the icon hidden and a
        // short duration.
        tvImageToast.setVisibility(View.GONE);
        TextView tvTextToast = (TextView) layout.findViewById(R.id.tvTextToast);
        tvTextToast.setText(text);
        // Toast的初始化
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * 普通提示
     *
     * @param text 提示内容
     */
    public void alertToastText(String text) {
        // Identical to alertCommonText minus the network check, so the caller's text always shows.
        View layout = getLayoutInflater().inflate(R.layout.toast_success, null);
        ImageView tvImageToast = (ImageView) layout.findViewById(R.id.tvImageToast);
        tvImageToast.setVisibility(View.GONE);
        TextView tvTextToast = (TextView) layout.findViewById(R.id.tvTextToast);
        tvTextToast.setText(text);
        // Toast的初始化
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * 通过ResId弹出Toast
     *
     * @param id
     */
    public void alertText(int id) {
        String msg = getResources().getString(id);
        if (msg == null) {
            msg = " ";
        }
        // Shown through AppMsg at the bottom of the screen rather than as a Toast.
        AppMsg appMsg = AppMsg.makeText(this, msg, AppMsg.STYLE_INFO);
        appMsg.setLayoutGravity(Gravity.BOTTOM);
        appMsg.show();
    }

    /**
     * Every Jump overload except Jump(Intent) stores its intent in the shared field before
     * starting it.
     */
    public void Jump(Class classs) {
        intent = new Intent(this, classs);
        startActivity(intent);
    }

    /**
     * 友盟统计的注册
     */
    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }


    public abstract void setContentView();

    public abstract void bindController();

    public abstract void setListener();

    public abstract void initDatas();

    public abstract void setDatas();

    public void Jump(Class classs, String key, String value) {
        intent = new Intent(this, classs);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void Jump(Intent intent) {
        startActivity(intent);
    }

    /**
     * The result comes back to onActivityResult with code as the requestCode.
     */
    public void Jump(Class classs, int code) {
        intent = new Intent(this, classs);
        startActivityForResult(intent, code);
    }

    /****
     * 创建速度跟踪对象（在onTouchEvent方法中有动作时调用）
     *
     * @param event
     */
    private void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();// 如果mVelocityTracker为null就获取一个实例，比如第一次按下时
        }
        // Every event is added, so the tracker accumulates the whole gesture until
        // recycleVelocityTracker runs.
        mVelocityTracker.addMovement(event);// 添加动作
    }

    /*****
     * 释放（回收）速度跟踪对象（如onTouchEvent方法中的UP操作）
     */
    private void recycleVelocityTracker() {
        // createVelocityTracker must have run since the last recycle; otherwise mVelocityTracker
        // is null here.
        mVelocityTracker.recycle();
        mVelocityTracker = null;// 并设置mVelocityTracker为null
    }

    /***
     * 获取速度
     *
     * @return
     */
    private int getScrollVelocity() {
        // Units of 1000 give pixels per second. The cast truncates and the absolute value drops
        // direction, so -350.7 and 350.2 both return 350.
        mVelocityTracker.computeCurrentVelocity(1000);// 初始化速度单位，1000表示x/s
        int velocity = (int) mVelocityTracker.getXVelocity();// 获取x轴速度
        return Math.abs(velocity);
    }

    /**
     * 判断当前的Activity是否在前台的顶部
     *
     * @param activity
     * @param context
     * @return
     */
    public static boolean isTopActivity(String activity, Context context) {
        // Compares against the fully qualified class name of the top activity in the most recent
        // task, so activity must be given in that form. getRunningTasks is deprecated, and on
        // newer platforms it returns only the caller's own tasks.
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // 1为获取最大数目
        List<ActivityManager.RunningTaskInfo> tasksInfo = mActivityManager.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            if (activity.equals(tasksInfo.get(0).topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        UserMethod.delActivity(this);
        // Drops queued request results so no result hook runs after teardown.
        hHandler.removeCallbacksAndMessages(null);
        // Dialogs are closed before super.onDestroy so their windows are not left attached to a
        // destroyed activity.
        DismissLoadDialog();
        if (ProgressDialog != null && ProgressDialog.isShowing()) {
            ProgressDialog.dismiss();
        }
        super.onDestroy();

        // Leak watching through the application's watcher is skipped on API level 23 only.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
            YBTApplication.getRefWatcher(this).watch(this);
        }
    }

    /**
     * Shows plain toasts for the activity. The weak reference keeps a queued message from holding
     * the activity alive.
     */
    static class ToastHandle extends Handler {
        WeakReference<BaseActivity> mActivity;

        public ToastHandle(BaseActivity activity) {
            mActivity = new WeakReference<BaseActivity>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            final BaseActivity ac = mActivity.get();
            String toastMsg;
            int id = 0;
            switch (msg.what) {
                // obj is turned into text with toString and shown with the application context. A
                // null obj or a cleared activity reference throws inside the try, and the message
                // is dropped silently.
                case 0:// 普通toast
                    try {
                        toastMsg = msg.obj.toString();
                        if (toastMsg == null) {
                            toastMsg = " ";
                        }
                        if (!ac.isFinishing()) {
                            Toast.makeText(YBTApplication.getInstance(), toastMsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }
                    break;

                case 1:// 按资源id提示
                    try {
                        // obj must be an Integer string resource id; any other type fails the cast
                        // and is swallowed by the catch.
                        id = (Integer) msg.obj;
                        Toast.makeText(YBTApplication.getInstance(), id, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    }

    /**
     * Toast 显示的 handle
     */
    static class UIHandle extends Handler {
        /**
         * Weak so that a pending message does not keep a destroyed activity in memory;
         * handleMessage returns early once the reference is cleared.
         */
        WeakReference<BaseActivity> mActivity;

        public UIHandle(BaseActivity activity) {
            mActivity = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity ac = mActivity.get();
            if (ac == null) {
                return;
            }
            // builder is created lazily on the first message of any kind.
            if (ac.builder == null) {
                ac.builder = new AlertDialog.Builder(ac);
            }
            switch (msg.what) {
                // what 0 closes ToastAlert if present and, when arg1 is 1, also finishes the
                // activity.
                case 0:
                    if (ac.ToastAlert != null && !ac.isFinishing()) {
                        ac.ToastAlert.dismiss();
                    }
                    if (msg.arg1 == 1) {
                        ac.finish();
                    }
                    break;
                // what 1 shows obj's text through alertCommonText, so the no-network substitution
                // applies.
                case 1:
                    if (msg.obj != null && ac != null && !ac.isFinishing()) {
                        String showMsg = msg.obj.toString();
                        ac.alertCommonText(showMsg);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    private AlertDialog ToastAlert = null;
    public AlertDialog.Builder builder = null;

    /**
     * Mind the names: ToastHandler is the UIHandle, and toastHandler below is the ToastHandle.
     * Both are built during construction, so they deliver on that thread's looper.
     */
    public UIHandle ToastHandler = new UIHandle(this);

    /**
     * Toast 作为处理
     */
    public ToastHandle toastHandler = new ToastHandle(this);

    /**
     * True when at least one activity resolves the intent under MATCH_DEFAULT_ONLY, the same
     * filter startActivity applies to implicit intents. Checking first avoids
     * ActivityNotFoundException.
     */
    protected boolean isIntentAvailable(Intent intent) {
        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

}
