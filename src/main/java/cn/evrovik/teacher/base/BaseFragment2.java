/*
 * Abstract fragment base offering subclasses a loading dialog, toasts, analytics page tracking and
 * three routes for HTTP calls. SendRequets gives an HttpRequest a ResultInterface whose methods
 * only post messages to HttpHandle, which then calls the matching ResultInterface method on this
 * fragment. get and post forward okHttp callback events to the overridable onStart, onSuccess,
 * onFinish and onFailure hooks, tagged with the caller's callid. One field holds the load dialog,
 * shown or dismissed directly or through BaseHandle, whose message codes reuse the What_
 * constants. Both handlers keep only a weak reference to the fragment and discard messages once it
 * is gone.
 */
package cn.evrovik.teacher.base;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.net.okHttp.BaseHttpRequestCallback;
import cn.evrovik.framework.net.okHttp.RequestParams;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.http.bean.HttpRequest;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;

/**
 * 统一封装，增加扩展，方便在子类使用
 * <p>
 */
public abstract class BaseFragment2 extends Fragment implements ResultInterface {
    /**
     * The one loading dialog being tracked; showLoadDialog overwrites it and DismissLoadDialog
     * dismisses it without resetting the reference.
     */
    private Dialog LoadDialog;
    /**
     * Stays null until the first SendRequets call creates it, which binds its messages to that
     * calling thread's Looper.
     */
    public HttpHandle hHandler = null;
    /**
     * Constructed with the fragment, so it uses the Looper of the constructing thread; the safe
     * dialog methods post to it.
     */
    public BaseHandle baseHandler = new BaseHandle(this);
    /**
     * Codes used by both handlers: HttpHandle reads all four as result kinds, while BaseHandle
     * treats 0 as show dialog, 1 as dismiss dialog and ignores the others.
     */
    public static final int What_SuccessResult = 0;
    public static final int What_StopResult = 1;
    public static final int What_StartResult = 2;
    public static final int What_FailResult = 3;

    /**
     * Replays messages posted by the SendRequets callback as ResultInterface calls on the
     * fragment; success and failure carry just obj, while start and stop add their code in arg1.
     */
    static class HttpHandle extends Handler {
        WeakReference<BaseFragment2> mfragment;

        public HttpHandle(BaseFragment2 fragment) {
            mfragment = new WeakReference<BaseFragment2>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // A weak reference lets the fragment be collected while messages are pending; if it
            // has been, the message is dropped.
            BaseFragment2 fragment = mfragment.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case What_SuccessResult:
                    fragment.onSuccessResult((HttpResultBase) msg.obj);
                    break;
                case What_FailResult:
                    fragment.onFailResult((HttpResultBase) msg.obj);
                    break;
                case What_StartResult:
                    fragment.onStartResult(msg.arg1, msg.obj);
                    break;
                case What_StopResult:
                    fragment.onStopResult(msg.arg1, msg.obj);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Runs load-dialog work on its Looper so other threads can drive the dialog; e.g.
     * safeCloseLoadDialog() sends what 1, which ends in DismissLoadDialog().
     */
    static class BaseHandle extends Handler {
        WeakReference<BaseFragment2> mFragment;

        public BaseHandle(BaseFragment2 fragment) {
            mFragment = new WeakReference<BaseFragment2>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragment2 fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case What_SuccessResult:
                    // msg.obj must be a String or null; null leaves the layout's own text.
                    fragment.showLoadDialog((String) msg.obj);
                    break;
                case What_StopResult:
                    fragment.DismissLoadDialog();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 发送request请求
     *
     * @param request HttpRequest
     * @param URL     请求地址
     * @param async   是否异步
     */
    public void SendRequets(HttpRequest request, String URL, boolean async) {
        // Made once and shared by every later request this fragment sends.
        if (hHandler == null) {
            hHandler = new HttpHandle(this);
        }
        // Every callback method only wraps its arguments in a Message and posts it, so the
        // fragment's ResultInterface methods run later on hHandler's thread rather than the
        // reporting thread; hHandler is read when each callback fires.
        request.setIcallback(new ResultInterface() {
            @Override
            public void onSuccessResult(HttpResultBase resultBase) {
                Message message = hHandler.obtainMessage();
                message.what = What_SuccessResult;
                message.obj = resultBase;
                hHandler.sendMessage(message);
            }

            @Override
            public void onStopResult(int startCode, Object obj) {
                Message message = hHandler.obtainMessage();
                message.what = What_StopResult;
                message.arg1 = startCode;
                message.obj = obj;
                hHandler.sendMessage(message);
            }

            @Override
            public void onStartResult(int startCode, Object obj) {
                Message message = hHandler.obtainMessage();
                message.what = What_StartResult;
                message.arg1 = startCode;
                message.obj = obj;
                hHandler.sendMessage(message);
            }

            @Override
            public void onFailResult(HttpResultBase resultBase) {
                Message message = hHandler.obtainMessage();
                message.what = What_FailResult;
                message.obj = resultBase;
                hHandler.sendMessage(message);
            }
        });
        // The callback is in place before the request goes out; URL and async are passed on
        // unchanged.
        request.sendRequest(URL, async);
    }

    /**
     * 新建Http get
     *
     * @param callid     int
     * @param requsetUrl url
     * @param bodyParams 参数
     * @param isAsync    是否异步
     */
    public void get(final int callid, String requsetUrl, HashMap<String, String> bodyParams, boolean isAsync) {

        // A null bodyParams map results in empty parameters; otherwise each entry is copied
        // across.
        RequestParams params = new RequestParams();
        if (bodyParams != null) {
            for (String key : bodyParams.keySet()) {
                params.put(key, bodyParams.get(key));
            }
        }
        // For each okHttp event the fragment hook runs before the callback's super method; onStart
        // uses the captured callid, the other events use getCallid().
        cn.evrovik.framework.net.okHttp.HttpRequest.get(requsetUrl, params, new BaseHttpRequestCallback<String>(callid) {
            @Override
            public void onStart() {
                BaseFragment2.this.onStart(callid);
                super.onStart();
            }

            @Override
            public void onFinish() {
                BaseFragment2.this.onFinish(getCallid());
                super.onFinish();
            }

            @Override
            protected void onSuccess(int statusCode, Headers headers, String responseString) {
                // Response headers are dropped, so the hook always sees null for headers.
                BaseFragment2.this.onSuccess(getCallid(), statusCode, null, responseString);
                super.onSuccess(statusCode, headers, responseString);
            }

            @Override
            public void onProgress(int percent, long downloadedBytes, boolean done) {
                super.onProgress(percent, downloadedBytes, done);
            }

            @Override
            public void onFailure(int i, Headers headers, String s) {
                // headers and throwable are both passed as null, leaving the status code and error
                // body string as the only failure details.
                BaseFragment2.this.onFailure(getCallid(), i, null, null, s);
                super.onFailure(i, headers, s);
            }
        });
    }

    /**
     * @param callid     int
     * @param requsetUrl url
     * @param bodyParams 参数
     * @param isAsync    是否异步请求
     */
    public void post(final int callid, String requsetUrl, HashMap<String, String> bodyParams, boolean isAsync) {
        // Copied the same way as in get, so a null map gives empty params.
        RequestParams params = new RequestParams();
        if (bodyParams != null) {
            for (String key : bodyParams.keySet()) {
                params.put(key, bodyParams.get(key));
            }
        }
        // Hooks receive the same events as in get: null headers on success, null headers and
        // throwable on failure.
        cn.evrovik.framework.net.okHttp.HttpRequest.post(requsetUrl, params, new BaseHttpRequestCallback<String>(callid) {
            @Override
            public void onStart() {
                BaseFragment2.this.onStart(callid);
                super.onStart();
            }

            @Override
            public void onFinish() {
                BaseFragment2.this.onFinish(getCallid());
                super.onFinish();
            }

            @Override
            protected void onSuccess(int statusCode, Headers headers, String responseString) {
                BaseFragment2.this.onSuccess(getCallid(), statusCode, null, responseString);
                super.onSuccess(statusCode, headers, responseString);
            }

            @Override
            public void onProgress(int percent, long downloadedBytes, boolean done) {
                super.onProgress(percent, downloadedBytes, done);
            }

            @Override
            public void onFailure(int i, Headers headers, String s) {
                BaseFragment2.this.onFailure(getCallid(), i, null, null, s);
                super.onFailure(i, headers, s);
            }
        });
    }

    //==========================网络请求框架回调================//

    public void onStart(int callid) {
    }

    /**
     * @param callId     请求的id
     * @param responseStr 返回的参数
     */
    public void onSuccess(int callId, int statusCode, Headers headers, String responseStr) {

    }

    /**
     * Empty default hooks; subclasses override what they need and can use callId to match each
     * event to its get or post call.
     */
    public void onFinish(int callId) {

    }

    /**
     * From get or post, throwable and headers always arrive as null.
     */
    public void onFailure(int callId, int statusCode, Headers headers, Throwable throwable, String errorResponse) {

    }

    /**
     * 产生一个请求dialog
     *
     * @param context cotext
     * @param msg     提示语
     * @return Dialog
     */
    private Dialog getRequestDg(Context context, String msg) {
        // With no activity, e.g. after detach, no dialog is built and null is returned, so
        // showLoadDialog shows nothing.
        if (null == context)
            return null;
        Dialog customProgressDialog = new Dialog(context, R.style.loadingDialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.bar, null);
        // With a null msg the bar layout keeps its own text.
        if (null != msg) {
            TextView textView = (TextView) v.findViewById(R.id.load_info_text);
            textView.setText(msg);
        }
        layout.addView(v);
        customProgressDialog.setContentView(layout);
        // Outside touches do not close the dialog; it stays until code dismisses it.
        customProgressDialog.setCanceledOnTouchOutside(false);
        return customProgressDialog;
    }

    public void showLoadDialog(String text) {
        // The previous dialog is dismissed before a new one is built, because the field is
        // overwritten on every call.
        DismissLoadDialog();
        // If getActivity() is null the field becomes null and no dialog appears.
        LoadDialog = getRequestDg(getActivity(), text);
        if (LoadDialog != null) {
            LoadDialog.show();
        }
    }

    public void DismissLoadDialog() {
        // Nothing is dismissed when the activity is gone or finishing; the reference is kept, so a
        // later call may dismiss the same dialog again.
        if (null != LoadDialog && null != getActivity() && !getActivity().isFinishing()) {
            LoadDialog.dismiss();
        }

    }

    public void alertSucccessText(String msg) {
        // No toast is shown for a null message.
        if (msg == null)
            return;
        String text = msg;
        // 加载布局
        LayoutInflater inflater = (LayoutInflater) YBTApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.toast_success, null);
        ImageView imgvToast = (ImageView) toastView.findViewById(R.id.tvImageToast);
        imgvToast.setImageResource(R.drawable.toastsuccessicon);
        TextView toastMsg = (TextView) toastView.findViewById(R.id.tvTextToast);
        toastMsg.setText(text);
        // Built on the application context, so the toast can appear whether or not this fragment
        // is attached.
        Toast toast = new Toast(YBTApplication.getInstance().getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Routes failures through alertCommonText, giving them the same short, icon-free toast.
     */
    public void alertFailText(String msg) {
        alertCommonText(msg);
    }

    public void alertCommonText(String msg) {
        String text = msg;
        // If the network check fails, the caller's text is swapped for a fixed message regardless
        // of msg.
        if (!NetworkProber.isNetworkAvailable(getActivity())) {
            text = "无法连接到网络，请检查网络连接后重试";
        }
        // 加载布局
        LayoutInflater inflater = (LayoutInflater) YBTApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.toast_success, null);
        ImageView imgvToast = (ImageView) toastView.findViewById(R.id.tvImageToast);
        // Reuses the success toast layout with the icon hidden and a short duration.
        imgvToast.setVisibility(View.GONE);
        TextView toastMsg = (TextView) toastView.findViewById(R.id.tvTextToast);
        toastMsg.setText(text);
        Toast toast = new Toast(YBTApplication.getInstance().getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }

    public void Jump(Class cls) {
        // Explicit intent from the host activity; startActivity needs the fragment to be attached.
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Gives back the default Fragment view; subclasses override this to provide their layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same fixed page name as onPageStart in onResume, for every subclass.
        MobclickAgent.onPageEnd("SplashScreen");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashScreen");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After super completes destruction, the fragment is passed to the watcher obtained from
        // the application.
        YBTApplication.getRefWatcher(getActivity()).watch(this);
    }

    /**
     * 判断指定的 Activity 是否位于前台
     */
    public static boolean isTopActivity(String packageName, Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Requests at most one running task; with none returned the method answers false.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            // The argument is matched against the top activity's full class name, so only that
            // exact class name returns true.
            String name = tasksInfo.get(0).topActivity.getClassName();
            if (packageName.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public void safeShowLoadDialog(String content) {
        // Going through baseHandler lets callers on any thread ask for the dialog; it is shown on
        // the handler's Looper.
        Message msg = baseHandler.obtainMessage(What_SuccessResult);
        msg.obj = content;
        baseHandler.sendMessage(msg);
    }

    public void safeCloseLoadDialog() {
        // Sits behind any earlier show message on the same handler, so a show then close are
        // processed in that order.
        Message msg = baseHandler.obtainMessage(What_StopResult);
        baseHandler.sendMessage(msg);
    }
}
