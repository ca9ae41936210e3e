/*
 * Asks the server to delete punch-in messages, sending the single msgId as a one-element JSON
 * array. The reply is wrapped in a PunchinMsgDeleteResult that carries the original msgId string
 * back, and a failure becomes an HttpFailResult with headers and error attached.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import com.google.gson.JsonArray;

import okhttp3.Headers;

public class PunchinMsgDeleteRequest extends HttpRequest implements ResultFactory {
    private String msgId;

    public PunchinMsgDeleteRequest(int requestId, String msgId) {
        super(requestId, Constansss.PUNCHIN_MSG_DEL, "utf-8");
        resultMacker = this;
        this.msgId = msgId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.PUNCHIN_MSG_DEL);
    }

    @Override
    public void addParams() {
        // The server takes a list field msgIds, so the id is parsed to an int and serialized as an
        // array: msgId "42" is sent as "[42]". A null or non-numeric msgId makes Integer.parseInt
        // throw NumberFormatException here.
        JsonArray array = new JsonArray();
        array.add(Integer.parseInt(msgId));
        params.add("msgIds", array.toString());
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int statusCode, Headers headers, String rawData) {
        // Passes the msgId string as given, not the parsed number, into the result.
        return new PunchinMsgDeleteResult(requestId, tag, statusCode, rawData, msgId);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int statusCode, Headers headers, Throwable error, String rawData) {
        HttpFailResult httpFailResult = new HttpFailResult(requestId, tag, statusCode, rawData);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
