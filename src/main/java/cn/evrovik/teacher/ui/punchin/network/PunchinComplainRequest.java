/*
 * Sends a complaint about one punch-in message and turns the server's reply into a result object.
 * The constructor keeps msgId, type and content, addParams copies them into the request
 * parameters, and the same instance, held in resultMacker, builds a PunchinComplainResult from the
 * raw body on success or an HttpFailResult on failure.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class PunchinComplainRequest extends HttpRequest implements ResultFactory {
    private String msgId;//打卡消息编号
    private String type;//投诉类型
    private String content;//投诉内容

    public PunchinComplainRequest(int requestId, String msgId, String type, String content) {
        super(requestId, Constansss.PUNCHIN_MSG_COMPLAIN, "utf-8");
        // Stores this object in the inherited resultMacker field, so the two create methods below
        // are the ones that field points to.
        resultMacker = this;
        this.msgId = msgId;
        this.type = type;
        this.content = content;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.PUNCHIN_MSG_COMPLAIN);
    }

    @Override
    public void addParams() {
        params.add("msgId", msgId);
        params.add("type", type);
        params.add("content", content);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int statusCode, Headers headers, String rawData) {
        return new PunchinComplainResult(requestId, tag, statusCode, rawData);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int statusCode, Headers headers, Throwable error, String rawData) {
        // HttpFailResult takes no headers or error in its constructor, so they are set on its
        // fields afterwards; the success path does not pass the headers on.
        HttpFailResult httpFailResult = new HttpFailResult(requestId, tag, statusCode, rawData);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
