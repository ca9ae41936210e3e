/*
 * Builds one HTTP request, signs it, sends it through the framework's OkHttp wrapper and routes
 * the response back to a ResultInterface listener. sendRequest runs the hooks geturlByMethod,
 * addParams and addHeaders, then copies headers into params. Except for the file-upload URL, it
 * encrypts selected form values and appends an MD5 "sign" over the sorted key=value pairs. It then
 * sends a GET or POST whose callback forwards start, finish, success and failure back into this
 * object. resultMacker turns each response into the shared result field before icallback sees it.
 */
package cn.evrovik.teacher.http.bean;

import android.text.TextUtils;

import cn.seldevex.commonlib.handle.LogoutTask;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.framework.net.okHttp.BaseHttpRequestCallback;
import cn.evrovik.framework.net.okHttp.Part;
import cn.evrovik.framework.net.okHttp.RequestParams;
import cn.evrovik.framework.util.AesEncryptUtils;
import cn.evrovik.framework.util.DecodeUtil;
import cn.evrovik.framework.util.MD5Util;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.ToastUtils;
import cn.evrovik.teacher.base.YBTApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.Headers;

public class BaseHttpRequest {
    public String charset;
    /**
     * Passed to the network callback, to resultMacker and to icallback, so one listener can tell
     * which request a callback belongs to.
     */
    private int callid;
    private String url;
    private String method;
    /**
     * Each entry is copied into params as a header by sendRequest, so entries must be added before
     * that call or inside addHeaders.
     */
    public Map<String, String> headers = new HashMap<>();
    public RequestParams params = new RequestParams();

    /**
     * Must be set before a response arrives; while it is null, onSuccessResult and onFailResult
     * return at once and icallback hears nothing.
     */
    public ResultFactory resultMacker;
    /**
     * Replaced by each response, so it holds only the latest result.
     */
    public HttpResultBase result;
    private Object tag;

    private boolean bRelogin = true;
    private boolean bRedo = true;

    /**
     * Starts as "GET" but is overwritten with whatever method string sendRequest receives.
     */
    public String HttpMethod = "GET";

    private ResultInterface icallback;

    private int TOKEN_REQUESTID = 12000;
    /**
     * SharedPreferences key that onSuccessResult sets to false when the session has expired.
     */
    public static String isLogin = "isLogin";

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    /**
     * url stays null until setUrl is called, and sendRequest reads it without a check.
     */
    public BaseHttpRequest(int callid, String method, String charset){
        this.callid = callid;
        setMethod(method);
        this.charset = charset;
    }

    public void setReLogin(boolean bRelogin){this.bRelogin = bRelogin;}

    public void setReDoAfterLogin(boolean bRedo){this.bRedo = bRedo;}


    public String getUrl(){return url;}

    public void setUrl(String url){this.url = url;}


    public String getMethod(){return method;}

    public void setMethod(String method){

        this.method = method;
    }



    /**
     * First hook run by sendRequest; method must be non-null here because its length is read.
     */
    public void geturlByMethod(){
        if (method.length() <= 0) {
        }
    }

    /**
     * Empty hook that sendRequest runs just before copying headers into params, so an override can
     * still add to headers.
     */
    public void addHeaders(){

    }

    /**
     * Empty hook run before signing, so parameters added by an override are encrypted and signed
     * like the rest.
     */
    public void addParams(){

    }

    public void onStart() {
        if (icallback != null)
            icallback.onStartResult(callid,tag);
    }

    public void onFinish() {
        if (icallback != null)
            icallback.onStopResult(callid,tag);
    }

    /**
     * Calls from sendRequest always pass a null Throwable, because its failure callbacks have none
     * to give.
     */
    public void onFailResult(int statusCode, Headers headers, Throwable e, String responseString) {
        if (null == resultMacker) return;

        result = resultMacker.createFailResult(callid,tag,statusCode, headers,e,responseString);

        if (icallback != null)
            icallback.onFailResult(result);
    }
    public void onSuccessResult(int statusCode, Headers headers, String responseString) {
        if (null == resultMacker) return;


        // Only non-empty bodies are decoded; null or "" goes to resultMacker unchanged.
        responseString = !TextUtils.isEmpty(responseString)? DecodeUtil.decodeData(responseString) : responseString;

        result = resultMacker.createSuccessResult(callid, tag, statusCode, headers, responseString);

        // On an expired session the user is told, the login flag is cleared and logout runs; the
        // method then returns, so icallback never receives this result.
        if (result.isSessionOverTime()) {
            ToastUtils.show("抱歉，您的登录已失效，请重新登录!");
            SharePrefUtil.saveBoolean(YBTApplication.getInstance(), isLogin, false);
            LogoutTask.getInstance().execute();
            return;
        }



        if (icallback != null)
            icallback.onSuccessResult(result);
    }


    public void sendRequest(String method, boolean yuLoad){

        geturlByMethod();

        addParams();

        addHeaders();

        // Runs on every call, so calling sendRequest again adds the headers again.
        for (Map.Entry<String,String> entry : headers.entrySet()
        ) {

            params.addHeader(entry.getKey(),entry.getValue());
        }

        HttpMethod = method;

        // Upload requests go out with no encryption and no sign.
        if (!url.contains("/ajax/fileUpload.do")) {

            List<Part> formParams = params.getFormParams();
            SortedMap<String, String> signMap = new TreeMap<>();
            for (Iterator<Part> it = formParams.iterator(); it.hasNext(); ) {

                Part item = it.next();
                // Parts with empty values are removed through the iterator and are left out of the
                // signature.
                if (TextUtils.isEmpty(item.getValue())){
                    it.remove();
                    continue;
                }

                // Matching is on lowercased substrings, so keys such as "userName" or "Mobile" are
                // encrypted too; if encryption throws, the plain value stays and is still signed.
                if (item.getKey().toLowerCase().contains("mobile") || item.getKey().toLowerCase().contains("content")  || item.getKey().toLowerCase().contains("name")
                || item.getKey().toLowerCase().contains("destinfo")){
                    String source = item.getValue();
                    try {
                        item.setValue(AesEncryptUtils.encryptMsg(source));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // The TreeMap orders keys, so the signature is independent of insertion order; a
                // repeated key keeps its last value.
                signMap.put(item.getKey(), item.getValue());
            }
            // For uid=7 and token=ab this builds "token=ab&uid=7&", and the trailing "&" is cut
            // below.
            StringBuilder keyValues = new StringBuilder();
            for (Iterator<Map.Entry<String, String>> it = signMap.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> item = it.next();

                keyValues.append(item.getKey()).append("=");
                if (!TextUtils.isEmpty(item.getValue())) {
                    keyValues.append(item.getValue());
                }
                keyValues.append("&");
            }
            // An empty map leaves the builder empty, so no sign is added.
            if (keyValues.length() > 1) {
                String substring = keyValues.substring(0, keyValues.length() - 1);
                // Added after the map is built, so "sign" never feeds into its own hash.
                params.add("sign", MD5Util.encodeRequestMsg(substring));
            }

        }

        // Only the exact lowercase "get" sends a GET; "GET", or any other string, goes out as a
        // POST.
        if (method.equals("get")){

            // Each override calls this object's handler before super, so the listener and result
            // are updated first.
            cn.evrovik.framework.net.okHttp.HttpRequest.get(url, params, new BaseHttpRequestCallback<String>(callid) {
                @Override
                public void onStart() {
                    BaseHttpRequest.this.onStart();
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    BaseHttpRequest.this.onFinish();
                    super.onFinish();

                }

                @Override
                protected void onSuccess(int statusCode, Headers headers, String responseString) {

                    BaseHttpRequest.this.onSuccessResult(statusCode, headers, responseString);
                    super.onSuccess(statusCode, headers, responseString);
                }

                @Override
                public void onProgress(int progress, long networkSpeed, boolean done) {
                    super.onProgress(progress, networkSpeed, done);
                }

                @Override
                public void onFailure(int statusCode, Headers headers, String responseString) {
                    BaseHttpRequest.this.onFailResult(statusCode, headers,null,responseString);
                    super.onFailure(statusCode, headers, responseString);
                }
            });

        }else {


            // Same forwarding as the GET callback above, but sent as a POST with params.
            cn.evrovik.framework.net.okHttp.HttpRequest.post(url, params, new BaseHttpRequestCallback<String>(callid) {
                @Override
                public void onStart() {
                    BaseHttpRequest.this.onStart();
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    BaseHttpRequest.this.onFinish();
                    super.onFinish();

                }

                @Override
                protected void onSuccess(int statusCode, Headers headers, String responseString) {

                    BaseHttpRequest.this.onSuccessResult(statusCode, headers, responseString);
                    super.onSuccess(statusCode, headers, responseString);
                }

                @Override
                public void onProgress(int progress, long networkSpeed, boolean done) {
                    super.onProgress(progress, networkSpeed, done);
                }

                @Override
                public void onFailure(int statusCode, Headers headers, String responseString) {
                    BaseHttpRequest.this.onFailResult(statusCode, headers,null,responseString);
                    super.onFailure(statusCode, headers, responseString);
                }
            });
        }

    }

    /**
     * Does nothing here; HttpRequest overrides it to restart the application.
     */
    public void doRestart(String reason){



    }



    public ResultInterface getIcallback() {
        return icallback;
    }

    /**
     * A null listener is allowed and makes every callback a no-op.
     */
    public void setIcallback(ResultInterface icallback) {

        this.icallback = icallback;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
