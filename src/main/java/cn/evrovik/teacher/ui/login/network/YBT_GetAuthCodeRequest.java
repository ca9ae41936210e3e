/*
 * Request that asks API_LOGIN_GET_CODE for a login code for a mobile number, signed by
 * SignUtil.encode over the mobile and the request time. It acts as its own result factory,
 * building YBT_GetAuthCodeResult on success and an HttpFailResult with headers and error on
 * failure.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.util.SignUtil;

import okhttp3.Headers;

public class YBT_GetAuthCodeRequest extends HttpRequest implements ResultFactory {
    public String mobile;
    public YBT_GetAuthCodeRequest(int requestCode, String mobile) {
        super(requestCode, null, "utf-8");
        resultMacker = this;
        this.mobile = mobile;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_LOGIN_GET_CODE);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object tag, int resultCode, Headers headers, String rawResultStr) {
        return new YBT_GetAuthCodeResult(requestCode, tag, resultCode, rawResultStr);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object tag, int resultCode, Headers headers, Throwable error, String rawResultStr) {
        HttpFailResult result = new HttpFailResult(requestCode, tag, resultCode, rawResultStr);
        result.headers = headers;
        result.error = error;
        return result;
    }

    @Override
    public void addParams() {
        // One clock read feeds both the timestamp parameter and the signature input, so the code
        // is always derived from the timestamp actually sent.
        long currentTime = System.currentTimeMillis();
        params.put("mobile", mobile);
        params.add("timestamp", currentTime);
        params.add("code", SignUtil.encode(mobile, String.valueOf(currentTime)));
    }

    @Override
    public void addHeaders() {
        // Adds no headers beyond the base request's.
        super.addHeaders();
    }

}
