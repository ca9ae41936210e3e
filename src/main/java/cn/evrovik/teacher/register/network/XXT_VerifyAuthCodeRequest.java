/*
 * Builds the form request that checks a verification code against a mobile number, sending
 * conMobile and confirmCode. It acts as its own result factory. Its success result type,
 * XXT_VerifyAuthCodeResponse, comes from the login network package rather than this one. Failures
 * become an HttpFailResult with the headers and error attached.
 */
package cn.evrovik.teacher.register.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.ui.login.network.XXT_VerifyAuthCodeResponse;

import okhttp3.Headers;

/**
 * 说明：验证登录验证码
 */
public class XXT_VerifyAuthCodeRequest extends HttpRequest implements
        ResultFactory {
    //接口参数
    private String conMobile;//电话号码
    private String confirmCode;//验证码

    /**
     * Both values are stored as given, with the number first and then the code, matching the field
     * names sent in addParams.
     */
    public XXT_VerifyAuthCodeRequest(int callid, String conMobile, String confirmCode) {
        super(callid, null, "gbk");
        resultMacker = this;
        this.conMobile = conMobile;
        this.confirmCode = confirmCode;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_XXT_VERIFYAUTHCODE);
    }

    @Override
    public void addParams() {
        params.add("conMobile", conMobile);
        params.add("confirmCode", confirmCode);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag,
                                              int statusCode, Headers headers, String content) {
        return new XXT_VerifyAuthCodeResponse(callid, tag, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag,
                                           int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult httpResult = new HttpFailResult(callid, tag, statusCode, content);
        httpResult.headers = headers;
        httpResult.error = error;
        return httpResult;
    }


}
