/*
 * Requests the help list without parameters and serves as its own ResultFactory. A successful
 * reply is parsed into YBT_GetHelpListResult. A failure becomes an HttpFailResult that keeps
 * status, body, headers and error.
 */
package cn.evrovik.teacher.activity.me;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 获取帮助列表
 */
public class YBT_GetHelpListRequest extends HttpRequest implements ResultFactory {

    public YBT_GetHelpListRequest(int callId) {
        super(callId, Constansss.API_GET_HELP_LIST, "utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        // The URL set here is the same constant given to the base constructor, so the two stay in
        // step only if both are changed together.
        setUrl(Constansss.API_GET_HELP_LIST);
    }

    @Override
    public void addParams() {

    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int statusCode, Headers headers, String content) {
        return new YBT_GetHelpListResult(callId, tag, statusCode, content);

    }

    @Override
    public HttpResultBase createFailResult(int callId, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(callId, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
