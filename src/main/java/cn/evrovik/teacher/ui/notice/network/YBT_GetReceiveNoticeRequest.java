/*
 * Request for received notices, sent to the received-notice list address with notifyMsgId,
 * pageSize and direction. It sends no page number. It acts as its own result factory and produces
 * a YBT_GetReceiveNoticeResult or a failure result with headers and error.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 获取家长通知接口
 */

public class YBT_GetReceiveNoticeRequest extends HttpRequest implements ResultFactory {

    private String notifyMsgId;
    private int pageSize;
    /**
     * Defaults to 1 unless the four-argument constructor supplies another value.
     */
    private int direction = 1;

    /**
     * type is the call id, and direction keeps its default of 1.
     */
    public YBT_GetReceiveNoticeRequest(int type, String notifyMsgId, int pageSize) {
        super(type, "getReceiveNotice", "utf-8");
        this.notifyMsgId = notifyMsgId;
        this.pageSize = pageSize;
        resultMacker = this;
    }

    /**
     * Same as the three-argument form, but with an explicit direction.
     */
    public YBT_GetReceiveNoticeRequest(int type, String notifyMsgId, int pageSize, int direction) {
        super(type, "getReceiveNotice", "utf-8");
        this.notifyMsgId = notifyMsgId;
        this.pageSize = pageSize;
        this.direction = direction;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_GETRECEIVENOTICELIST);
    }

    @Override
    public void addParams() {
        // notifyMsgId is sent as a string, and pageSize and direction as decimal strings.
        params.add("notifyMsgId", notifyMsgId);
        params.add("pageSize", String.valueOf(pageSize));
        params.add("direction", String.valueOf(direction));
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object position, int statusCode, Headers headers, String content) {
        // The raw body is passed to YBT_GetReceiveNoticeResult for parsing.
        return new YBT_GetReceiveNoticeResult(callId, position, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object position, int statusCode, Headers headers, Throwable error, String content) {
        // Keeps the headers and the error so a failure callback can inspect them.
        HttpFailResult result = new HttpFailResult(callId, position, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
