/*
 * Supplies an abstract fragment base for subclasses that need network calls, a loading dialog,
 * toasts and page analytics. SendRequets attaches a relay that turns each request callback into a
 * Message; HttpHandle receives it and calls the fragment's own ResultInterface methods on its
 * thread. get and post take a different route, calling the overridable onStart, onFinish,
 * onSuccess and onFailure hooks straight from the HTTP callback. One dialog field is shared by
 * showLoadDialog and DismissLoadDialog, and safeShowLoadDialog and safeCloseLoadDialog queue those
 * calls on BaseHandle so any thread can request them.
 */
package cn.evrovik.teacher.fragment.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.net.okHttp.BaseHttpRequestCallback;
import cn.evrovik.framework.net.okHttp.RequestParams;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.http.bean.HttpRequest;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;

/**
 * Being abstract while implementing ResultInterface, the class leaves onSuccessResult,
 * onFailResult, onStartResult and onStopResult for subclasses; HttpHandle invokes them for
 * SendRequets requests.
 */
public abstract class BaseFragment2 extends Fragment implements ResultInterface {
    /**
     * At most one loading dialog is tracked; a new showLoadDialog call overwrites it, and
     * dismissing does not clear it.
     */
    private Dialog LoadDialog;

    /**
     * Message.what codes the relay in SendRequets sets and HttpHandle switches on, one per
     * ResultInterface callback.
     */
    public static final int What_SuccessResult = 0;
    public static final int What_StopResult = 1;
    public static final int What_StartResult = 2;
    public static final int What_FailResult = 3;
    /**
     * Left null until the first SendRequets call creates it; every later request reuses that
     * instance.
     */
    public HttpHandle hHandler = null;//把结果转化到主线程

    /**
     * Constructed with the fragment, so it binds to that thread's Looper; its own codes 0 and 1
     * are read only by BaseHandle and so do not conflict with the What_ constants.
     */
    public BaseHandle baseHandler = new BaseHandle(this);


    /**
     * Wraps the request's callbacks so each result is posted to hHandler, making the subclass's
     * ResultInterface methods run on hHandler's thread; http_method and isDebug pass through to
     * sendRequest.
     */
    public void SendRequets(HttpRequest request,final String http_method, final boolean isDebug){
        // A Handler made without an explicit Looper uses the current thread's Looper, so the first
        // call has to happen on a thread with one, typically the main thread.
        if(hHandler==null){
            hHandler=new HttpHandle(this);
        }
        // Setting the callback before sendRequest ensures every callback the request fires goes
        // through the relay.
        request.setIcallback(new ResultInterface() {
            @Override
            public void onSuccessResult(HttpResultBase result) {
                // The pooled Message is already addressed to hHandler; the result object is
                // carried in obj.
                Message msg=hHandler.obtainMessage();
                msg.what=What_SuccessResult;
                msg.obj=result;
                hHandler.sendMessage(msg);
            }

            @Override
            public void onStopResult(int callid, Object tag) {
                Message msg=hHandler.obtainMessage();
                msg.what=What_StopResult;
                // callid in arg1 and tag in obj match the slots HttpHandle unpacks.
                msg.arg1=callid;
                msg.obj=tag;
                hHandler.sendMessage(msg);
            }

            @Override
            public void onStartResult(int callid, Object tag) {
                Message msg=hHandler.obtainMessage();
                msg.what=What_StartResult;
                msg.arg1=callid;
                msg.obj=tag;
                hHandler.sendMessage(msg);
            }

            @Override
            public void onFailResult(HttpResultBase result) {
                Message msg=hHandler.obtainMessage();
                msg.what=What_FailResult;
                msg.obj=result;
                hHandler.sendMessage(msg);
            }
        });
        request.sendRequest(http_method, isDebug);
    }


    /**
     * 请求网络
     * @param callid_url=what 通过what分辨请求的网络
     * @param params 参数集合
     * @param isDebug 是否测试
     */
    public void get(final int callid_url,String url,HashMap<String, String> params,final boolean isDebug) {
        //获取请求参数对象
        RequestParams requestParams = new RequestParams();
        // Passing null sends the request with no parameters; otherwise every map entry is put into
        // RequestParams unchanged.
        if(params!=null){
            for (String mapKey : params.keySet()) {
                requestParams.put(mapKey, params.get(mapKey));
            }
        }
        // Every callback calls the fragment's matching hook before its own super method; headers
        // and error reach the hook as null, so overrides should not depend on them.
        cn.evrovik.framework.net.okHttp.HttpRequest.get(url, requestParams, new BaseHttpRequestCallback<String>(callid_url) {
            @Override
            public void onStart() {
                // onStart uses the captured callid_url, whereas the other callbacks retrieve it
                // with getCallid() from the callback created with that value.
                BaseFragment2.this.onStart(callid_url);
                super.onStart();
            }

            @Override
            public void onFinish() {
                BaseFragment2.this.onFinish(getCallid());
                super.onFinish();
            }

            @Override
            protected void onSuccess(int statusCode, Headers headers, String responseBody) {
                BaseFragment2.this.onSuccess(getCallid(),statusCode,null,responseBody);
                super.onSuccess(statusCode, headers, responseBody);
            }

            // No fragment hook receives progress; only the base callback handles it.
            @Override
            public void onProgress(int currentBytes, long totalBytes, boolean done) {
                super.onProgress(currentBytes, totalBytes, done);
            }
            @Override
            public void onFailure(int statusCode, Headers headers, String responseBody) {
                BaseFragment2.this.onFailure(getCallid(), statusCode, null, null, responseBody);
                super.onFailure(statusCode, headers, responseBody);
            }
        });
    }

    /**
     * post请求网络
     * @param callid_url=what 通过what分辨请求的网络
     * @param params 参数集合
     * @param isDebug 是否测试
     */
    public void post(final int callid_url,String url, HashMap<String, String> params,final boolean isDebug) {
        //获取请求参数对象
        RequestParams requestParams = new RequestParams();
        // As in get, a null map produces an empty parameter set.
        if(params!=null){
            for (String mapKey : params.keySet()) {
                requestParams.put(mapKey, params.get(mapKey));
            }
        }
        // Forwarding matches get; only the send goes through HttpRequest.post.
        cn.evrovik.framework.net.okHttp.HttpRequest.post(url, requestParams, new BaseHttpRequestCallback<String>(callid_url) {
            @Override
            public void onStart() {
                BaseFragment2.this.onStart(callid_url);
                super.onStart();
            }

            @Override
            public void onFinish() {
                BaseFragment2.this.onFinish(getCallid());
                super.onFinish();
            }

            @Override
            protected void onSuccess(int statusCode, Headers headers, String responseBody) {
                BaseFragment2.this.onSuccess(getCallid(), statusCode, null, responseBody);
                super.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onProgress(int currentBytes, long totalBytes, boolean done) {
                super.onProgress(currentBytes, totalBytes, done);
            }
            @Override
            public void onFailure(int statusCode, Headers headers, String responseBody) {
                BaseFragment2.this.onFailure(getCallid(), statusCode, null, null, responseBody);
                super.onFailure(statusCode, headers, responseBody);
            }
        });
    }

    /**
     * No-op defaults for the get and post hooks; subclasses override what they use. Because
     * onStart(int) has a parameter, it overloads the Fragment lifecycle onStart() instead of
     * replacing it.
     */
    public void onStart(int callid_url) {
    }

    public void onFinish(int callid_url) {
    }

    /**
     * get and post both pass null for headers, so it is always null from those paths.
     */
    public void onSuccess(int callid_url, int statusCode, Headers headers, String responseBody) {
    }

    /**
     * get and post both pass null for error; failure details arrive only in statusCode and
     * responseBody.
     */
    public void onFailure(int callid_url, int statusCode, Headers headers, Throwable error, String responseBody) {
    }

    /**
     * 创建加载对话框
     */
    private Dialog getRequestDg(Context mycontext, String myinfo) {
        // Remains null if the context is null, which is what getActivity() yields on a detached
        // fragment; callers must handle that.
        Dialog dgloading = null;
        if (mycontext != null) {
            dgloading = new Dialog(mycontext,
                    R.style.loadingDialog);
            LinearLayout layout = new LinearLayout(mycontext);
            // A transparent wrapper background leaves only the inflated bar view visible.
            layout.setBackgroundColor(mycontext.getResources().getColor(
                    R.color.transparent));
            View view = LayoutInflater.from(mycontext).inflate(
                    R.layout.bar, null);
            // A null text leaves whatever text the inflated layout defines.
            if (myinfo != null) {
                TextView LoadView = (TextView) view
                        .findViewById(R.id.load_info_text);
                LoadView.setText(myinfo);
            }

            layout.addView(view);
            dgloading.setContentView(layout);
            // This blocks only outside touches; cancelable keeps its Dialog default, so the back
            // key may still close it.
            dgloading.setCanceledOnTouchOutside(false);

        }
        return dgloading;
    }

    /**
     * 设置友好提示
     *
     * @param text
     */
    public void showLoadDialog(String text) {
        // Each call builds a new dialog and replaces the field, so the current one is dismissed
        // first.
        DismissLoadDialog();
        LoadDialog = getRequestDg(getActivity(),
                text);
        // Without an attached activity no dialog is created or shown, and the field becomes null.
        if (LoadDialog != null) {
            LoadDialog.show();
        }
    }

    /**
     * 关闭提示对话框
     */
    public void DismissLoadDialog() {
        // When detached or the activity is finishing, dismissal is skipped; the field keeps its
        // reference either way.
        if (LoadDialog != null && getActivity()!=null &&(!getActivity().isFinishing())) {
            LoadDialog.dismiss();
        }
    }

    /**
     * 成功弹出提示
     *
     * @param msg
     */
    public void alertSucccessText(String msg) {

        // No toast for a null message; an empty string still produces an empty one.
        if (msg == null) {
            return;
        }
        // Uses the application instance for inflation, so a detached fragment can still build the
        // toast.
        LayoutInflater l = (LayoutInflater) YBTApplication.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Shares its layout with alertCommonText, but sets the icon and uses LENGTH_LONG.
        View toastRoot = l.inflate(R.layout.toast_success, null);
        ImageView top_iv = (ImageView) toastRoot
                .findViewById(R.id.tvImageToast);
        top_iv.setImageResource(R.drawable.toastsuccessicon);

        TextView tv = (TextView) toastRoot.findViewById(R.id.tvTextToast);
        tv.setText(msg);

        Toast toast = new Toast(YBTApplication.getInstance()
                .getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastRoot);
        toast.show();

    }

    /**
     * 失败弹出提示
     *
     * @param msg
     */
    public void alertFailText(String msg) {
        // Delegates to alertCommonText, so failure toasts show no icon and can be swapped for the
        // offline message.
        alertCommonText(msg);
        return;
    }

    public void alertCommonText(String msg) {

        // Without network the given message is replaced by a fixed network-error message.
        if (!NetworkProber.isNetworkAvailable(getActivity())) {

            msg = "无法连接到网络，请检查网络连接后重试";
        }
        LayoutInflater l = (LayoutInflater) YBTApplication.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastRoot = l.inflate(R.layout.toast_success, null);
        ImageView top_iv = (ImageView) toastRoot
                .findViewById(R.id.tvImageToast);

        // Hiding the icon leaves only the text, shown for LENGTH_SHORT.
        top_iv.setVisibility(View.GONE);
        TextView tv = (TextView) toastRoot.findViewById(R.id.tvTextToast);
        tv.setText(msg);

        Toast toast = new Toast(YBTApplication.getInstance()
                .getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();

    }

    /**
     * The explicit Intent is built from the host activity, so this needs an attached fragment.
     */
    public void Jump(Class classs) {
        Intent intent = new Intent(getActivity(),
                classs);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Gives the Fragment default view; subclasses override to provide their own.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matched by onPageStart in onResume with the same fixed name, so all subclasses report as
        // one page.
        MobclickAgent.onPageEnd("SplashScreen"); // 统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashScreen");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once destroyed, the fragment is handed to the watcher YBTApplication returns for the
        // host activity.
        YBTApplication.getRefWatcher(getActivity()).watch(this);
    }

    /**
     * activity must be a fully qualified class name to match the top component's getClassName();
     * no tasks means false.
     */
    public static boolean isTopActivity(String activity, Context context) {
        android.app.ActivityManager mActivityManager = (android.app.ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningTaskInfo> tasksInfo = mActivityManager
                .getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            if (activity.equals(tasksInfo.get(0).topActivity.getClassName())) {
                return true;
            }
        }
        return false;

    }

    /**
     * Queues a show request on baseHandler so the dialog is created on that handler's thread even
     * if called off it; queued messages run in send order, so show then close from one thread
     * leaves the dialog closed.
     */
    public void safeShowLoadDialog(String info) {
        Message msg = baseHandler.obtainMessage(0);
        msg.obj = info;
        baseHandler.sendMessage(msg);
    }

    public void safeCloseLoadDialog() {
        Message msg = baseHandler.obtainMessage(1);
        baseHandler.sendMessage(msg);
    }


    /**
     * A weak reference lets the fragment be collected while messages are pending; messages
     * arriving after that are ignored.
     */
    static class BaseHandle extends Handler {
        WeakReference<BaseFragment2> mFragment;

        public BaseHandle(BaseFragment2 activity) {
            mFragment = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            BaseFragment2 ac = mFragment.get();
            if (ac == null) {
                return;
            }
            // 0 shows the dialog using obj as text, 1 dismisses it, and unknown codes do nothing.
            switch (msg.what) {
                case 0:
                    ac.showLoadDialog((String) msg.obj);
                    break;
                case 1:
                    ac.DismissLoadDialog();
                    break;
            }
            super.handleMessage(msg);
        }

    }


    /**
     * Delivers relayed request callbacks to the fragment's ResultInterface methods, holding the
     * fragment weakly so queued results do not keep a destroyed fragment alive.
     */
    static class HttpHandle extends Handler {
        WeakReference<BaseFragment2> mfragment;

        public HttpHandle(BaseFragment2 fragment) {
            this.mfragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            BaseFragment2 ac = mfragment.get();
            if (ac == null) {
                return;
            }
            switch (msg.what) {
                case What_SuccessResult:
                    // Success and failure messages carry an HttpResultBase in obj, placed there by
                    // the relay in SendRequets.
                    ac.onSuccessResult((HttpResultBase) msg.obj);
                    break;
                case What_StopResult:
                    ac.onStopResult(msg.arg1, msg.obj);
                    break;
                case What_StartResult:
                    ac.onStartResult(msg.arg1, msg.obj);
                    break;
                case What_FailResult:
                    ac.onFailResult((HttpResultBase) msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }
    }

}
