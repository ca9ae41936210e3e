/*
 * Request that deletes one received notice, identified by notifyMsgId, at the
 * delete-received-notice address. Its own factory methods build a YBT_DelReceiveNoticeResult on
 * success or a failure result with headers and error attached.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 删除家长通知接口
 */

public class YBT_DelReceiveNoticeRequest extends HttpRequest implements ResultFactory {

    private String notifyMsgId;

    /**
     * type is the call id, and notifyMsgId is the only parameter the request sends.
     */
    public YBT_DelReceiveNoticeRequest(int type, String notifyMsgId) {
        super(type, "getReceiveNotice", "utf-8");
        this.notifyMsgId = notifyMsgId;
        // Registering as resultMacker routes replies through the factory methods of this class.
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_DELETE_RECEIVED_NOTIFY_MSG);
    }

    @Override
    public void addParams() {
        params.add("notifyMsgId", notifyMsgId);
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object position, int statusCode, Headers headers, String content) {
        // The body is handed over unparsed; YBT_DelReceiveNoticeResult does the parsing.
        return new YBT_DelReceiveNoticeResult(callId, position, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object position, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(callId, position, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
