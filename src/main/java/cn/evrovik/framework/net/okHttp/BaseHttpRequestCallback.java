/*
 * Carries a request's main-thread callbacks plus the result type that HttpRequest parses the
 * response into. The constructor resolves that type once from the subclass's generic declaration.
 * The error constants run from 1001 (empty) through 1002 (JSON) and 1003 (unknown) to 1004
 * (timeout).
 */
package cn.evrovik.framework.net.okHttp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Headers;

/**
 * 请求回调（在主线程调用）。T 为结果类型：String 原样返回，fastjson 的 JSONObject/JSONArray
 * 或其他类型由 HttpRequest 从响应文本解析。各回调默认为空，子类按需覆盖。
 */
public class BaseHttpRequestCallback<T> {

    // 错误码
    // 请求返回结果为空
    public static final int ERROR_RESPONSE_NULL = 1001;
    // 请求返回结果json解析异常
    public static final int ERROR_RESPONSE_JSON_EXCEPTION = ERROR_RESPONSE_NULL + 1;
    // 请求返回结果未知异常
    public static final int ERROR_RESPONSE_UNKNOWN = ERROR_RESPONSE_JSON_EXCEPTION + 1;
    // 请求返回超时异常
    public static final int ERROR_RESPONSE_TIMEOUT = ERROR_RESPONSE_UNKNOWN + 1;

    /**
     * Caller-chosen id held with the callback.
     */
    public int callid;
    protected Type mType;

    public BaseHttpRequestCallback(int callid) {
        this.callid = callid;
        // Resolved once per instance; getType hands it to HttpRequest.parse.
        mType = resolveType(getClass());
    }

    /** 沿继承链找 BaseHttpRequestCallback 的类型参数，找不到时为 String */
    private static Type resolveType(Class<?> clazz) {
        Class<?> c = clazz;
        // Walks up from the runtime class. For example, an anonymous new
        // BaseHttpRequestCallback<JSONObject>(1){} yields JSONObject, while a raw new
        // BaseHttpRequestCallback(1) skips the loop and yields String.
        while (c != null && c != BaseHttpRequestCallback.class) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType
                    && ((ParameterizedType) sup).getRawType() == BaseHttpRequestCallback.class) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                // A type variable, as in class Cb<T> extends BaseHttpRequestCallback<T>, or a
                // wildcard falls back to String.
                return arg instanceof Class || arg instanceof ParameterizedType ? arg : String.class;
            }
            c = c.getSuperclass();
        }
        return String.class;
    }

    public int getCallid() {
        return callid;
    }

    public void setCallid(int callid) {
        this.callid = callid;
    }

    public Type getType() {
        return mType;
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    protected void onSuccess(int statusCode, Headers headers, T response) {
    }

    public void onProgress(int progress, long networkSpeed, boolean done) {
    }

    public void onFailure(int statusCode, Headers headers, String responseString) {
    }
}
