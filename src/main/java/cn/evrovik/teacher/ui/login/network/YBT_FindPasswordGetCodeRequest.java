/*
 * Request that asks API_FORGETPWDGETCODE for a password-recovery code for one mobile number,
 * signing the call with a timestamp. Success bodies are parsed by
 * YBT_FindPasswordGetCodeGetResponse; failures become an HttpFailResult holding headers and error.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.util.SignUtil;

import okhttp3.Headers;

/**
 * 易班通获取验证码
 */

public class YBT_FindPasswordGetCodeRequest extends HttpRequest implements ResultFactory {

    private String mobile;

    public YBT_FindPasswordGetCodeRequest(int requestCode, String mobile) {
        super(requestCode, null, "utf-8");
        // Makes this object its own result factory.
        resultMacker = this;
        this.mobile = mobile;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_FORGETPWDGETCODE);
    }

    @Override
    public void addParams() {
        // The clock is read once so the code parameter is always computed by SignUtil.encode from
        // exactly the timestamp value that is sent alongside it.
        long currentTime = System.currentTimeMillis();
        params.add("mobile",mobile);
        params.add("timestamp", currentTime);
        params.add("code", SignUtil.encode(mobile, String.valueOf(currentTime)));
    }

    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object tag, int resultCode, Headers headers, String rawResultStr) {
        return new YBT_FindPasswordGetCodeGetResponse(requestCode, tag, resultCode, rawResultStr);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object tag, int resultCode, Headers headers, Throwable error, String rawResultStr) {
        HttpFailResult result = new HttpFailResult(requestCode, tag, resultCode, rawResultStr);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
