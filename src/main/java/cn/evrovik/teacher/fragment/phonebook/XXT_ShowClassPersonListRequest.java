/*
 * Fetches a unit's contact list. The constructor stores the unit id and a mobile flag and forwards
 * a caller-chosen encoding to the base; geturlByMethod selects the person-list endpoint, and
 * addParams sends both values. The request is its own result factory, returning an
 * XXT_ShowClassPersonListResult on success and an HttpFailResult with headers and exception on
 * failure.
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
 * 获取通讯录列表
 *
 */
public class XXT_ShowClassPersonListRequest extends HttpRequest implements ResultFactory{

    public String unitId;
    public String mobileFlag;

    public XXT_ShowClassPersonListRequest(Context context, int callId,String unitId,String mobileFlag,String charset) {
        // Unlike the other XXT requests, the encoding is not fixed here, so the caller must supply
        // a name the base request accepts.
        super(context, callId,"API_SHOWPERSONLIST", charset);
        this.unitId = unitId;
        this.mobileFlag = mobileFlag;
        this.resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_XXT_SHOUCLASSPERSONLIST);
    }

    @Override
    public void addParams() {
        params.add("unitId", unitId);
        params.add("mobileFlag", mobileFlag);
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int httpCode, Headers headers, String content) {
        return new XXT_ShowClassPersonListResult(callId,tag,httpCode,content);
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object tag, int httpCode, Headers headers, Throwable exception, String content) {
        HttpFailResult result = new HttpFailResult(callId,tag,httpCode,content);
        result.headers = headers;
        result.error = exception;
        return result;
    }
}
