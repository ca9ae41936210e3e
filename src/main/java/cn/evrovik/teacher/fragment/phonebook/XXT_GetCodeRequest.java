/*
 * Requests a confirmation code for an activation of the given type. The constructor keeps the type
 * string, geturlByMethod selects the get-code endpoint, and addParams sends the type as the only
 * form field. The request is its own result factory, giving an XXT_GetCodeResult on success and an
 * HttpFailResult with headers and exception on failure.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

/**
 * 获取开通类验证码。
 * */
public class XXT_GetCodeRequest extends HttpRequest implements ResultFactory{

    public String type;

    public XXT_GetCodeRequest(Context context, int callId,String type) {
        // Unlike the student requests, this one passes "GBK" rather than "gb2312" as the encoding.
        super(context, callId,"API_GETCODE", "GBK");
        this.type = type;
        this.resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_XXT_GETCODE);
    }

    @Override
    public void addParams() {
        params.add("type", type);
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int httpCode, Headers headers, String content) {
        return new XXT_GetCodeResult(callId,tag,httpCode,content);
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object tag, int httpCode, Headers headers, Throwable exception, String content) {
        HttpFailResult result = new HttpFailResult(callId,tag,httpCode,content);
        result.headers = headers;
        result.error = exception;
        return result;
    }
}
