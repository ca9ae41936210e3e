/*
 * Requests the detail of one help item, sending helpId as its only parameter. It acts as its own
 * ResultFactory: the reply comes back as a YBT_GetHelpDetailResult or, on failure, as an
 * HttpFailResult with headers and error attached.
 */
package cn.evrovik.teacher.activity.me;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 获取帮助详情
 */
public class YBT_GetHelpDetailRequset extends HttpRequest implements ResultFactory {
    private String helpId;

    public YBT_GetHelpDetailRequset(int callId, String helpId) {
        super(callId, Constansss.API_GET_HELP_DETAIL, "utf-8");
        this.helpId = helpId;
        // The request object doubles as its result factory, so the parsing choice for this
        // endpoint lives in this one class.
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_GET_HELP_DETAIL);
    }

    @Override
    public void addParams() {
        params.add("helpId", helpId);
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int statusCode, Headers headers, String content) {
        return new YBT_GetHelpDetailResult(callId, tag, statusCode, content);

    }

    @Override
    public HttpResultBase createFailResult(int callId, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(callId, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
