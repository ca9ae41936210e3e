/*
 * Builds the request that deletes one class-zone message by msgId. The caller's list position is
 * not sent to the server. It is handed to YBT_ManagerCzMsgDelResponse, so the reply carries it
 * back alongside the server's result.
 */
package cn.evrovik.teacher.ui.school.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ManagerCzMsgDelRequest extends HttpRequest implements ResultFactory {

    private int msgId;
    /**
     * Held only for the reply; addParams sends msgId alone.
     */
    private int position;

    public YBT_ManagerCzMsgDelRequest(int REQUEST_ID, int msgId, int position) {
        super(REQUEST_ID, null, "utf-8");
        resultMacker = this;
        this.msgId = msgId;
        this.position = position;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_SCHOOL_MANAGER_CLASSZONE_MSG_DEL);
    }

    @Override
    public void addParams() {
        // msgId is sent as decimal text; for example, 42 becomes "42".
        params.add("msgId", "" + msgId);
    }

    @Override
    public HttpResultBase createSuccessResult(int retcode, Object obj, int httpcode, Headers headers, String body) {
        // Passes position through so the parsed reply reports the same position the request was
        // built with.
        return new YBT_ManagerCzMsgDelResponse(retcode, obj, httpcode, body, position);
    }

    @Override
    public HttpResultBase createFailResult(int retcode, Object obj, int httpcode, Headers headers, Throwable error, String body) {
        HttpFailResult result =  new HttpFailResult(retcode, obj, httpcode, body);
        result.headers = headers;
        result.error = error;
        return result;
    }

}
