/*
 * Builds the "notice_confirm" request, which posts a notifyMsgId and an xxtMsgId to
 * API_SENDNOTICE_CONFIREM. The request is its own result factory, so success yields a
 * YBT_SendNoticeStep2Result and failure yields an HttpFailResult with headers and error attached.
 * The ids are stored by the constructor and read only when addParams runs.
 */
package cn.evrovik.teacher.activity.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_SendNoticeStep2Request extends HttpRequest implements ResultFactory {

    public String notifyMsgId;
    public String xxtMsgId;


    public YBT_SendNoticeStep2Request(int callId, String notifyMsgId, String xxtMsgId) {
        super(callId, "notice_confirm", "utf-8");
        this.notifyMsgId = notifyMsgId;
        this.xxtMsgId = xxtMsgId;
        // Without this assignment the response would not be routed to this class's
        // createSuccessResult or createFailResult.
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_SENDNOTICE_CONFIREM);

    }


    @Override
    public void addParams() {
        // Calls the base addParams first, so whatever parameters it adds are kept and the two ids
        // are appended after them. YBT_SendNoticeRequest2 does not make this call.
        super.addParams();
        params.add("notifyMsgId", notifyMsgId);
        params.add("xxtMsgId", xxtMsgId);
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int code, Headers headers, String content) {
        return new YBT_SendNoticeStep2Result(callId, tag, code, content);
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object tag, int code, Headers headers, Throwable throwable, String content) {
        HttpFailResult result = new HttpFailResult(callId, tag, code, content);
        result.headers = headers;
        result.error = throwable;
        return result;
    }
}
