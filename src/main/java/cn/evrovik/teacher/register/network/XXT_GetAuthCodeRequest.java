/*
 * Describes a form request that asks for a verification code for a mobile number, and also acts as
 * its own result factory. The constructor records the number and points resultMacker at itself.
 * The base class's hooks then supply the URL, the form fields, and the success or failure result
 * built from the reply.
 */
package cn.evrovik.teacher.register.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 说明：获取登录验证码
 */
public class XXT_GetAuthCodeRequest extends HttpRequest implements ResultFactory {
    //接口参数
    private String conMobile;//电话号码

    public XXT_GetAuthCodeRequest(int callid, String conMobile) {
        super(callid, null, "gbk");
        resultMacker = this;
        this.conMobile = conMobile;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_XXT_GETAUTHCODE);
    }

    @Override
    public void addParams() {
        params.add("conMobile", conMobile);
        // ktType is always sent with the fixed value "1", alongside the number.
        params.add("ktType", "1");
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag,
                                              int statusCode, Headers headers, String content) {
        return new XXT_GetAuthCodeResponse(callid, tag, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag,
                                           int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult httpResult = new HttpFailResult(callid, tag, statusCode, content);
        // Headers and the error are copied onto the result, as its constructor takes only the id,
        // tag, status and body.
        httpResult.headers = headers;
        httpResult.error = error;
        return httpResult;
    }
}
