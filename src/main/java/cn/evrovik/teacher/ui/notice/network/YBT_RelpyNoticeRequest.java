/*
 * Builds a reply request posted to the same send-notice URL constant as YBT_SendNoticeRequest,
 * with msgDirection as its only parameter. The reply becomes YBT_RelpyNoticeResult or an
 * HttpFailResult. Unlike the quick-group requests, it passes "sendNotice" to the base constructor
 * instead of null.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import com.google.gson.Gson;

import okhttp3.Headers;

public class YBT_RelpyNoticeRequest extends HttpRequest implements
        ResultFactory {

    /**
     * Static and not final, so a change here applies to all instances and to the value each one
     * sends.
     */
    public static String msgDirection = "4";

    public YBT_RelpyNoticeRequest(int taskId) {
        super(taskId, "sendNotice","utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_SENDNOTICE);
    }

    @Override
    public void addParams() {

        new Gson();
        // super is not called, so this is the only parameter this method adds.
        params.add("msgDirection", msgDirection);
    }

    @Override
    public HttpResultBase createSuccessResult(int taskId, Object tag,
                                              int resultCode, Headers headers, String responseStr) {

        return new YBT_RelpyNoticeResult(taskId, tag, resultCode, responseStr);
    }

    @Override
    public HttpResultBase createFailResult(int taskId, Object tag,
                                           int resultCode, Headers headers, Throwable exception, String responseStr) {
        HttpFailResult response = new HttpFailResult(taskId, tag, resultCode,
                responseStr);
        response.headers = headers;
        response.error = exception;
        return response;
    }
}
