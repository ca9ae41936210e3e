/*
 * Sends an encouragement on a class-zone message. The caller sets the user id, the message id and
 * the text through setters before addParams copies them into the parameters. The reply becomes a
 * YBT_CzEncourageResponse on success, or an HttpFailResult carrying headers and error on failure.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_CzEncourageRequest extends HttpRequest implements ResultFactory{

    private String user_id;
    private String msgId;
    private String content;
    public YBT_CzEncourageRequest(int taskId){
        super(taskId,null,"utf-8");
        // Stores this object, as a ResultFactory, in the inherited resultMacker field so the
        // create methods below produce the results.
        resultMacker = this;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setMsgId(String msgId){
        this.msgId = msgId;
    }

    public void setContent(String content){
        this.content = content;
    }
    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.METHOD_CLASSZONE_ENCOURAGE);
    }

    @Override
    public void addParams() {
        // All three values are Strings and are passed unchanged; a setter that was never called
        // leaves its field null when this runs.
        this.params.add("user_id", user_id);
        this.params.add("msgId", msgId);
        this.params.add("content", content);
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int statusCode, Headers headers, String content) {
        YBT_CzEncourageResponse listResult = new YBT_CzEncourageResponse(callId,tag,statusCode,content);
        return listResult;
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        // The failure keeps the status code and body, and the headers and throwable are set on the
        // result afterwards.
        HttpFailResult result = new HttpFailResult(callId, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
