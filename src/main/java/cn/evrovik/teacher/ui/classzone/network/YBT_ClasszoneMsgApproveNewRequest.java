/*
 * Builds the zan-add request for one message. msgId is sent as a parameter, and msgId together
 * with the caller's list position is passed to the response so the handler knows which item to
 * update. Both values are fixed at construction, and the object acts as its own result factory.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneMsgApproveNewRequest extends HttpRequest implements
        ResultFactory {

    private int msgId;
    private int position;

    public YBT_ClasszoneMsgApproveNewRequest(int id, int msgId, int position) {
        super(id, null, "utf-8");
        resultMacker = this;
        this.msgId = msgId;
        this.position = position;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_MSG_ZAN_ADD);
    }

    @Override
    public void addParams() {
        // Only msgId is sent to the server; position stays on the client.
        params.add("msgId", msgId + "");

    }

    @Override
    public HttpResultBase createSuccessResult(int id, Object tag,
                                              int responseCode, Headers headers, String json) {
        // The argument order is position then msgId, matching the response constructor.
        return new YBT_ClasszoneMsgApproveNewResponse(id, tag, responseCode,
                json, position, msgId);
    }

    @Override
    public HttpResultBase createFailResult(int id, Object tag,
                                           int responseCode, Headers headers, Throwable error, String json) {
        // A failure returns only the response code, body, headers and error; position and msgId
        // are dropped on this path.
        HttpFailResult failRecver = new HttpFailResult(id, tag, responseCode,
                json);
        failRecver.headers = headers;
        failRecver.error = error;
        return failRecver;
    }

}
