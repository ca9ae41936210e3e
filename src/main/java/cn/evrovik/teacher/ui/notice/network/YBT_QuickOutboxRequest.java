/*
 * Builds a request for the quick-group outbox list. Setters store a reference message id and a
 * direction, and addParams sends them as refId and direction after the base class parameters.
 * Replies become YBT_QuickOutboxResult on success, or an HttpFailResult with headers and exception
 * on failure.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 获取快捷群组发件箱记录列表
 */
public class YBT_QuickOutboxRequest extends HttpRequest implements
        ResultFactory {
    /**
     * Has no initial value, so refId is null and direction is 0 until the setters run.
     */
    String notifyMsgId;
    int direction;
    int page = 1;

    public YBT_QuickOutboxRequest(int taskId) {
        super(taskId, null,"utf-8");
        resultMacker = this;
    }

    public void setNotifyMsgId(String notifyMsgId) {
        this.notifyMsgId = notifyMsgId;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_QUICK_NOTICE_OUTBOX_GROUP);
    }

    @Override
    public void addParams() {
        super.addParams();
        params.add("refId", notifyMsgId);
        // Concatenation turns the int into text; for example, direction 2 becomes "2".
        params.add("direction", direction + "");
    }


    @Override
    public HttpResultBase createSuccessResult(int taskId, Object tag,
                                              int resultCode, Headers headers, String responseStr) {

        return new YBT_QuickOutboxResult(taskId, tag, resultCode, responseStr);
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
