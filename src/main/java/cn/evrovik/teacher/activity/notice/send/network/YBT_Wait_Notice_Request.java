/*
 * Requests a page of waiting notices from Constansss.API_WAIT_NOTICE_LIST, sending direction,
 * notifyMsgId and pageSize as parameters. The request is its own ResultFactory: success bodies
 * become YBT_Wait_Notice_Result, and failures become an HttpFailResult that keeps the headers and
 * the thrown error.
 */
package cn.evrovik.teacher.activity.notice.send.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_Wait_Notice_Request extends HttpRequest implements ResultFactory {
    /**
     * Kept as a String and sent exactly as given, with no int conversion.
     */
    String notifyMsgId;
    public int direction;

    /**
     * Public values for direction; the constructor accepts any int and does not check it against
     * them.
     */
    public static int DIRECTION_1 = 1;
    public static int DIRECTION_2 = 2;
    public int pageSize;

    public YBT_Wait_Notice_Request(int callid, String notifyMsgId, int direction, int pageSize) {
        super(callid, "template_new", "UTF-8");
        this.notifyMsgId = notifyMsgId;
        this.resultMacker = this;
        this.direction = direction;
        this.pageSize = pageSize;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.API_WAIT_NOTICE_LIST);
    }

    @Override
    public void addParams() {
        params.add("direction", String.valueOf(direction));
        params.add("notifyMsgId", notifyMsgId);
        params.add("pageSize", String.valueOf(pageSize));
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {

        // Headers are dropped on success; only the body reaches the result's parser.
        return new YBT_Wait_Notice_Result(callid, tag, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult r = new HttpFailResult(callid, tag, statusCode, content);
        r.headers = headers;
        r.error = error;
        return r;
    }

}
