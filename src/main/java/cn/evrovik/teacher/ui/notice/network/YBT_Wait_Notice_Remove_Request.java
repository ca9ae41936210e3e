/*
 * Asks the server to remove one waiting notice by its id. Only notifyMsgId is sent; position never
 * leaves the client and is handed to YBT_Wait_Notice_Remove_Result in createSuccessResult, so the
 * success handler learns which list position the request was made for. Failures become an
 * HttpFailResult and do not carry the position.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_Wait_Notice_Remove_Request extends HttpRequest implements ResultFactory {
    int notifyMsgId ;
    public int position;//传给result的值

    public YBT_Wait_Notice_Remove_Request(int tag, int notifyMsgId, int position) {
        super(tag, "template_new", "UTF-8");
        this.notifyMsgId = notifyMsgId;
        resultMacker = this;
        this.position = position;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_WAIT_NOTICE_REMOVE);
    }

    @Override
    public void addParams() {
        // The int id is sent as its decimal string.
        params.add("notifyMsgId", String.valueOf(notifyMsgId));
    }

    @Override
    public HttpResultBase createSuccessResult(int tag, Object host, int statusCode, Headers headers, String response) {
        YBT_Wait_Notice_Remove_Result result = new YBT_Wait_Notice_Remove_Result(tag, host, statusCode, response ,position);
        return result;
    }

    @Override
    public HttpResultBase createFailResult(int tag, Object host, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(tag, host, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
