/*
 * Builds the request that calls the zan-delete endpoint. Only zanId is sent to the server. msgId
 * and position are kept just to be handed to the response, so the handler can find the affected
 * message and its place in the list when the reply arrives. All three values are fixed at
 * construction.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneMsgApproveCancelNewRequest extends HttpRequest
        implements ResultFactory {

    int position;
    public int msgId;


    public int zanId;

    public YBT_ClasszoneMsgApproveCancelNewRequest(int id, int msgId, int zanId, int position) {
        super(id, null, "utf-8");
        resultMacker = this;
        this.zanId = zanId;
        this.msgId = msgId;
        this.position = position;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_MSG_ZAN_DEL);
    }

    @Override
    public void addParams() {
        // Example: zanId 305 is sent as "305"; msgId and position never reach the server.
        params.add("zanId", zanId + "");
    }

    @Override
    public HttpResultBase createSuccessResult(int id, Object tag,
                                              int responseCode, Headers headers, String json) {
        // Passes position, msgId and zanId in the order the response constructor declares them.
        return new YBT_ClasszoneMsgApproveCancelNewResponse(id, tag,
                responseCode, json, position, msgId, zanId);
    }

    @Override
    public HttpResultBase createFailResult(int id, Object tag,
                                           int responseCode, Headers headers, Throwable error, String json) {
        // A failure returns only the response code, body, headers and error; msgId and position
        // are not carried on this path.
        HttpFailResult failRecver = new HttpFailResult(id, tag, responseCode,
                json);
        failRecver.headers = headers;
        failRecver.error = error;
        return failRecver;
    }

}
