/*
 * Abstract fragment base that gives subclasses a loading dialog, toasts, analytics page tracking
 * and three ways to make HTTP calls. SendRequets hands an HttpRequest a ResultInterface whose
 * methods only post messages to HttpHandle, which replays them on this fragment's own
 * ResultInterface methods. get and post instead forward okHttp callback events to the overridable
 * onStart, onSuccess, onFinish and onFailure hooks, tagged with the caller's callid. The load
 * dialog lives in one field and is shown or dismissed either directly or through BaseHandle, whose
 * message codes reuse the What_ constants. Both handlers hold the fragment weakly and drop
 * messages once it has been collected.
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
import cn.evrovik.teacher.util.ToastUtils;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;

/**
 * 统一封装，增加扩展，方便在子类使用
 * <p>
 */
public abstract class BaseFragment extends Fragment implements ResultInterface {
    /**
     * The single tracked loading dialog; showLoadDialog overwrites it and DismissLoadDialog
     * dismisses it without clearing the reference.
     */
    private Dialog LoadDialog;
    /**
     * Created lazily by the first SendRequets call, so its messages run on the Looper of the
     * thread that made that call; it stays null until then.
     */
    public HttpHandle hHandler = null;
    /**
     * Built during field initialisation, so it binds to the Looper of the thread that constructs
     * the fragment; safeShowLoadDialog and safeCloseLoadDialog post to it.
     */
    public BaseHandle baseHandler = new BaseHandle(this);
    /**
     * Message codes shared by both handlers: HttpHandle reads all four as result kinds, while
     * BaseHandle treats 0 as show dialog and 1 as dismiss dialog and ignores the rest.
     */
    public static final int What_SuccessResult = 0;
    public static final int What_StopResult = 1;
    public static final int What_StartResult = 2;
    public static final int What_FailResult = 3;

    /**
     * Turns messages posted by the SendRequets callback back into ResultInterface calls on the
     * fragment; success and failure carry only the result in obj, while start and stop also carry
     * their code in arg1.
     */
    static class HttpHandle extends Handler {
        WeakReference<BaseFragment> mfragment;

        public HttpHandle(BaseFragment fragment) {
            mfragment = new WeakReference<BaseFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The fragment is held weakly so a pending message cannot keep it alive; once it has
            // been collected the message is dropped without dispatch.
            BaseFragment fragment = mfragment.get();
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
     * Moves load-dialog work onto its Looper so other threads can show or close the dialog; for
     * example safeShowLoadDialog("Loading") sends what 0 with obj "Loading", which ends in
     * showLoadDialog("Loading").
     */
    static class BaseHandle extends Handler {
        WeakReference<BaseFragment> mFragment;

        public BaseHandle(BaseFragment fragment) {
            mFragment = new WeakReference<BaseFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case What_SuccessResult:
                    // msg.obj must be a String or null here; null keeps the layout's own text.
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
        // The handler is made once and reused by every later request from this fragment.
        if (hHandler == null) {
            hHandler = new HttpHandle(this);
        }
        // Each callback method only packs its arguments into a Message and posts it, so the
        // fragment's ResultInterface methods run later on hHandler's thread, not on the thread
        // that reports the result; hHandler is read when the callback fires.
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
        // The callback is installed before the request is sent; URL and async are passed through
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

        // A null bodyParams map sends an empty parameter set; otherwise every entry is copied key
        // by key.
        RequestParams params = new RequestParams();
        if (bodyParams != null) {
            for (String key : bodyParams.keySet()) {
                params.put(key, bodyParams.get(key));
            }
        }
        // Each okHttp event calls the fragment hook first and the callback's super method second;
        // onStart passes the captured callid while the other events read getCallid().
        cn.evrovik.framework.net.okHttp.HttpRequest.get(requsetUrl, params, new BaseHttpRequestCallback<String>(callid) {
            @Override
            public void onStart() {
                BaseFragment.this.onStart(callid);
                super.onStart();
            }

            @Override
            public void onFinish() {
                BaseFragment.this.onFinish(getCallid());
                super.onFinish();
            }

            @Override
            protected void onSuccess(int statusCode, Headers headers, String responseString) {
                // Headers are not forwarded, so subclasses always receive null for headers here.
                BaseFragment.this.onSuccess(getCallid(), statusCode, null, responseString);
                super.onSuccess(statusCode, headers, responseString);
            }

            @Override
            public void onProgress(int percent, long downloadedBytes, boolean done) {
                super.onProgress(percent, downloadedBytes, done);
            }

            @Override
            public void onFailure(int i, Headers headers, String s) {
                // Both headers and throwable arrive as null, so only the status code and the error
                // body string describe the failure.
                BaseFragment.this.onFailure(getCallid(), i, null, null, s);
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
        // Same copying as get: a null map yields empty params.
        RequestParams params = new RequestParams();
        if (bodyParams != null) {
            for (String key : bodyParams.keySet()) {
                params.put(key, bodyParams.get(key));
            }
        }
        // Events map to the hooks exactly as in get, with null headers on success and null headers
        // and throwable on failure.
        cn.evrovik.framework.net.okHttp.HttpRequest.post(requsetUrl, params, new BaseHttpRequestCallback<String>(callid) {
            @Override
            public void onStart() {
                BaseFragment.this.onStart(callid);
                super.onStart();
            }

            @Override
            public void onFinish() {
                BaseFragment.this.onFinish(getCallid());
                super.onFinish();
            }

            @Override
            protected void onSuccess(int statusCode, Headers headers, String responseString) {
                BaseFragment.this.onSuccess(getCallid(), statusCode, null, responseString);
                super.onSuccess(statusCode, headers, responseString);
            }

            @Override
            public void onProgress(int percent, long downloadedBytes, boolean done) {
                super.onProgress(percent, downloadedBytes, done);
            }

            @Override
            public void onFailure(int i, Headers headers, String s) {
                BaseFragment.this.onFailure(getCallid(), i, null, null, s);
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
     * Empty default hooks; subclasses override only the ones they need and can use callId to tell
     * their get and post calls apart.
     */
    public void onFinish(int callId) {

    }

    /**
     * When reached from get or post, throwable and headers are always null.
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
        // Returns null when the fragment has no activity, e.g. after detach; showLoadDialog then
        // shows nothing.
        if (null == context)
            return null;
        Dialog customProgressDialog = new Dialog(context, R.style.loadingDialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.bar, null);
        // A null msg leaves the text from the bar layout unchanged.
        if (null != msg) {
            TextView textView = (TextView) v.findViewById(R.id.load_info_text);
            textView.setText(msg);
        }
        layout.addView(v);
        customProgressDialog.setContentView(layout);
        // Touching outside does not close it, so it stays until dismissed in code.
        customProgressDialog.setCanceledOnTouchOutside(false);
        return customProgressDialog;
    }

    public void showLoadDialog(String text) {
        // Each call builds a new dialog and replaces the field, so the current one is dismissed
        // first.
        DismissLoadDialog();
        // getActivity() may be null here, in which case the field becomes null and nothing is
        // shown.
        LoadDialog = getRequestDg(getActivity(), text);
        if (LoadDialog != null) {
            LoadDialog.show();
        }
    }

    public void DismissLoadDialog() {
        // Dismissal is skipped when the activity is gone or finishing; the field is not cleared,
        // so a later call may dismiss the same dialog again.
        if (null != LoadDialog && null != getActivity() && !getActivity().isFinishing()) {
            LoadDialog.dismiss();
        }

    }

    public void alertSucccessText(String msg) {
        // A null message shows no toast at all.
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
        // The toast is built from the application context, so showing it does not depend on this
        // fragment being attached.
        Toast toast = new Toast(YBTApplication.getInstance().getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Delegates to alertCommonText, so failures get the same icon-free short toast.
     */
    public void alertFailText(String msg) {
        alertCommonText(msg);
    }

    public void alertCommonText(String msg) {
        String text = msg;
        // When the network check fails, the caller's text is replaced by a fixed message whatever
        // msg was.
        if (!NetworkProber.isNetworkAvailable(getActivity())) {
            text = "无法连接到网络，请检查网络连接后重试";
        }
        // 加载布局
        LayoutInflater inflater = (LayoutInflater) YBTApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.toast_success, null);
        ImageView imgvToast = (ImageView) toastView.findViewById(R.id.tvImageToast);
        // Same layout as the success toast, but with the icon hidden and a short duration.
        imgvToast.setVisibility(View.GONE);
        TextView toastMsg = (TextView) toastView.findViewById(R.id.tvTextToast);
        toastMsg.setText(text);
        Toast toast = new Toast(YBTApplication.getInstance().getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }

    public void showToastMsg(String msg) {
        ToastUtils.show(msg);
    }

    public void Jump(Class cls) {
        // Explicit intent started from the host activity; the fragment must be attached for
        // startActivity to work.
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Returns the default Fragment view; subclasses override this to supply their own layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name is the fixed string shown, paired with onPageStart in onResume for every
        // subclass.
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
        // Hands the destroyed fragment to the watcher taken from the application, after super has
        // finished destruction.
        YBTApplication.getRefWatcher(getActivity()).watch(this);
    }

    /**
     * 判断指定的 Activity 是否位于前台
     */
    public static boolean isTopActivity(String packageName, Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one running task; an empty list falls through to false.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            // packageName is compared with the top activity's full class name, so it matches only
            // when given that exact class name.
            String name = tasksInfo.get(0).topActivity.getClassName();
            if (packageName.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public void safeShowLoadDialog(String content) {
        // Posting instead of calling directly lets any thread request the dialog; the actual show
        // happens on baseHandler's Looper.
        Message msg = baseHandler.obtainMessage(What_SuccessResult);
        msg.obj = content;
        baseHandler.sendMessage(msg);
    }

    public void safeCloseLoadDialog() {
        // Queued behind any earlier show message on the same handler, so a show followed by a
        // close is handled in that order.
        Message msg = baseHandler.obtainMessage(What_StopResult);
        baseHandler.sendMessage(msg);
    }
}
