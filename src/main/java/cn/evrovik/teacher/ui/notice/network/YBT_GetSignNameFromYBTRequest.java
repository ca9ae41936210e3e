/*
 * Builds a request that takes its URL from a constant and adds no parameters of its own. The reply
 * becomes a YBT_GetSignNameFromYBTResponse on success, or an HttpFailResult carrying headers and
 * the exception on failure, with this object acting as its own result factory.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 通知Service获取签名的请求
 */
public class YBT_GetSignNameFromYBTRequest extends HttpRequest implements
        ResultFactory {

    public YBT_GetSignNameFromYBTRequest(int taskId) {
        super(taskId, null,"utf-8");
        // Registering itself here lets the two create methods below build the results for this
        // request.
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_GETTEACHERTITLE);
    }

    @Override
    public void addParams() {

    }

    @Override
    public HttpResultBase createSuccessResult(int taskId, Object tag,
                                              int resultCode, Headers headers,
                                              String responseStr) {

        return new YBT_GetSignNameFromYBTResponse(taskId, tag, resultCode,
                responseStr);
    }

    @Override
    public HttpResultBase createFailResult(int taskId, Object tag,
                                           int resultCode, Headers headers, Throwable exception, String responseStr) {
        HttpFailResult response = new HttpFailResult(taskId, tag, resultCode,
                responseStr);
        // Headers and error are copied onto the fail result so the caller can inspect both.
        response.headers = headers;
        response.error = exception;
        return response;
    }
}
