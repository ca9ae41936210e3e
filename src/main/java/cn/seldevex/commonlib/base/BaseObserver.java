/*
 * Rx observer that unwraps the server's response envelope. onNext casts each item to Data and
 * routes it by result code to onSuccess, to a forced logout, or to the error path. Server errors
 * and Throwables both end in onErrorDeal, which logs, notifies the optional view and calls the
 * subclass's onError(code, message). When a view is given, loading is shown on subscribe and
 * hidden on completion or on a Throwable.
 */
package cn.seldevex.commonlib.base;

import android.net.ParseException;

import cn.seldevex.commonlib.handle.LogoutTask;
import cn.priraren.framework.log.AppLogger;
import cn.priraren.framework.mvp.BaseMvpView;
import cn.evrovik.framework.util.ToastUtils;

import com.google.gson.JsonParseException;

import io.reactivex.observers.DisposableObserver;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 声明：BaseObserver 回调参数
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {
    private final int ERROR_CODE = 0;
    private BaseMvpView view = null;

    /**
     * 未知错误
     */
    public static final int UNKNOWN_ERROR = 1001;


    /**
     * 解析数据失败
     */
    public static final int PARSE_ERROR = 1002;

    /**
     * 连接超时
     */
    public static final int CONNECT_TIMEOUT = 1003;
    /**
     * 网络问题
     */
    public static final int BAD_NETWORK = 1004;
    /**
     * 连接错误
     */
    public static final int CONNECT_ERROR = 1005;

    public BaseObserver(BaseMvpView baseView) {
        this.view = baseView;
    }

    public BaseObserver() {
    }

    /**
     * 成功回调
     *
     */
    public abstract void onSuccess(T t);

    /**
     * 失败回调
     */
    public abstract void onError(int code, String errorMsg);


    @Override
    protected void onStart() {
        // Runs on subscription; the matching hide happens in onComplete or onError(Throwable).
        if (null != view) view.showLoading();
    }

    @Override
    public void onNext(T t) {
        // Result code 1 is success. Code 0 with "login" in either the message or the _rc field
        // means the session has expired: a toast is shown and LogoutTask runs, and onError is not
        // called. Any other code is passed on with the server's message, so code 0 with message
        // "busy" becomes onError(0, "busy").
        try {
            Data data = (Data) t;
            if (data.getResultCode() == 1) {
                onSuccess(t);
            } else if (data.getResultCode() == 0 && ("login".equals(data.getResultMsg()) || "login".equals(data.get_rc()))) {
                ToastUtils.show("登录信息已失效, 请重新登录.");
                LogoutTask.getInstance().execute();
            } else {
                //如果后台返回底code就是错误code
                int errorCode = data.getResultCode();
                //后台返回错误错误说明
                String errorMsg = data.getResultMsg();
                //错误就统一调用OnError
                onErrorDeal(errorCode, errorMsg);
            }
        } catch (Exception e) {
            // A failed cast to Data, or an exception thrown inside onSuccess, ends up here and is
            // handed to the Throwable path.
            e.printStackTrace();
            //如果解析过程有意外，也返回错误
            onError(e.fillInStackTrace());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Loading is hidden before the error is classified, because Rx sends no onComplete after
        // an error.
        if (null != view) {
            view.hideLoading();
            view.onLoadState();
        }

        // Checked by type. For example, an HttpException maps to BAD_NETWORK 1004, and a
        // SocketTimeoutException, being an InterruptedIOException, maps to CONNECT_TIMEOUT 1003.
        if (e instanceof HttpException) {     //   HTTP错误
            onException(BAD_NETWORK);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {   //   连接错误
            onException(CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {    //  连接超时
            onException(CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {   //  解析错误
            onException(PARSE_ERROR);
        } else {
            if (e != null) {
                onErrorDeal(UNKNOWN_ERROR, e.toString());
            } else {
                onErrorDeal(UNKNOWN_ERROR, "未知错误");
            }
        }
    }

    /**
     * 请求异常之前拦截
     *
     * @param code 异常code
     */
    private void onException(int code) {
        // Only called with the four codes below, each paired with a fixed message; any other code
        // is ignored.
        switch (code) {
            case CONNECT_TIMEOUT:
                onErrorDeal(CONNECT_TIMEOUT, "连接超时");
                break;
            case BAD_NETWORK:
                onErrorDeal(BAD_NETWORK, "网络问题");
                break;
            case CONNECT_ERROR:
                onErrorDeal(CONNECT_ERROR, "连接错误");
                break;
            case PARSE_ERROR:
                onErrorDeal(PARSE_ERROR, "解析数据失败");
                break;
            default:
                break;
        }
    }

    /**
     * 请求错误问题统一回调
     *
     * @param code     错误code
     * @param errorMsg 错误内容
     */
    private void onErrorDeal(int code, String errorMsg) {
        // Logs first, then notifies the view when present, and finally calls the subclass
        // callback, so all of them see the same code and message.
        AppLogger.e("ERROR: " + "code = " + code + " -> " + errorMsg);
        if (null != view) view.onErrorView(code, errorMsg);
        onError(code, errorMsg);
    }


    @Override
    public void onComplete() {
        if (null != view) {
            view.hideLoading();
            view.onLoadState();
        }

    }


}
