/*
 * Base callback for an HTTP request. Every hook is empty, so a subclass overrides only the events
 * it needs. The call id tells which request a callback belongs to.
 */
package cn.evrovik.teacher.http.okHttp;

import okhttp3.Headers;

import java.lang.reflect.Type;

public class BaseHttpRequestCallback<T> {

    public int callid;

    public BaseHttpRequestCallback(int callid) {
        this.callid = callid;
         // T is erased at runtime, so the response type is worked out from the runtime class of
         // this instance rather than from T itself.
         mType = ClassTypeReflect.getModelClazz(getClass());
    }
    public int getCallid() {
        return callid;
    }

    public void setCallid(int callid) {
        this.callid = callid;
    }

    // 错误码
    // 请求返回结果为空
    public static final int ERROR_RESPONSE_NULL = 1001;
    // 请求返回结果json解析异常
    public static final int ERROR_RESPONSE_JSON_EXCEPTION = ERROR_RESPONSE_NULL + 1;
    // 请求返回结果未知异常
    public static final int ERROR_RESPONSE_UNKNOWN = ERROR_RESPONSE_JSON_EXCEPTION + 1;
    // 请求返回超时异常
    public static final int ERROR_RESPONSE_TIMEOUT = ERROR_RESPONSE_UNKNOWN + 1;

    protected Type mType;

    public void onStart(){

    }
    public void onFinish(){

    }

    protected void onSuccess(int statusCode, Headers headers, T response) {
        // 实际的业务处理
    }

    public void onProgress(int progress, long networkSpeed, boolean done) {
    }

    public void onFailure(int statusCode, Headers okHttpResponseHeaders, String responseString) {
        // 实际的业务处理
    }

}
