/*
 * Builds a request that deletes a whole class zone message, sending only msgId to the delete
 * endpoint. position stays on the client and is passed with msgId to
 * YBT_ClasszoneMsgDelNewResponse, so the caller can drop the right list entry once the server
 * answers. Failures become an HttpFailResult carrying status code, body, headers and error.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneMsgDelNewRequest extends HttpRequest implements ResultFactory {
    private int msgId;
    private int position;

    public YBT_ClasszoneMsgDelNewRequest(int httpRequestCode, int msgId, int position) {
        super(httpRequestCode, null, "utf-8");
        // Registers this object as its own result factory, so both result types below come from
        // this class.
        this.resultMacker = this;

        this.msgId = msgId;
        this.position = position;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_MSG_DEL);
    }

    @Override
    public void addParams() {
        params.add("msgId", msgId + "");
    }

    @Override
    public HttpResultBase createSuccessResult(int httpRequestCode, Object tag, int statusCode, Headers headers, String body) {
        return new YBT_ClasszoneMsgDelNewResponse(httpRequestCode, tag, statusCode, body, position, msgId);
    }

    @Override
    public HttpResultBase createFailResult(int httpRequestCode, Object tag, int statusCode, Headers headers, Throwable error, String body) {
        HttpFailResult resultBase = new HttpFailResult(httpRequestCode, tag, statusCode, body);
        resultBase.headers = headers;
        resultBase.error = error;

        return resultBase;
    }
}
