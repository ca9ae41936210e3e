/*
 * Builds the request for a class's person list in one unit, sending unitId and mobileFlag in a
 * charset the caller chooses. It serves as its own result factory, so a success becomes an
 * XXT_ShowClassPersonListResult and a failure becomes an HttpFailResult carrying the headers and
 * error.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/***
 * 显示班群通讯录列表
 */
public class XXT_ShowClassPersonListRequest extends HttpRequest implements ResultFactory {

    /**
     * Public and not final, so a caller can change unitId or mobileFlag after construction;
     * addParams sends whatever values they hold when it runs.
     */
    public String unitId;
    public String mobileFlag;

    /**
     * Unlike the save requests, the charset comes from the caller instead of being fixed to GBK.
     */
    public XXT_ShowClassPersonListRequest(int callid, String unitId, String mobileFlag, String charset) {
        super(callid, "API_SHOWPERSONLIST", charset);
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
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        return new XXT_ShowClassPersonListResult(callid, tag, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }

}
