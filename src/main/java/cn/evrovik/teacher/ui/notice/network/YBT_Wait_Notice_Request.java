/*
 * Loads a page of waiting notices relative to a given notice id. addParams sends direction,
 * notifyMsgId and pageSize to the waiting-notice list endpoint. The request is its own
 * ResultFactory, wrapping success bodies in YBT_Wait_Notice_Result and failures in HttpFailResult.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_Wait_Notice_Request extends HttpRequest implements ResultFactory {

    String notifyMsgId ;
    public int pageSize ;
    public int direction;

    /**
     * Named values for direction; the constructor does not check the value and sends any int
     * unchanged.
     */
    public static int DIRECTION_1 = 1;
    public static int DIRECTION_2 = 2;

    public YBT_Wait_Notice_Request(int tag, String notifyMsgId, int direction, int pageSize) {
        super(tag, "template_new", "UTF-8");
        this.notifyMsgId = notifyMsgId;
        resultMacker = this;
        this.direction = direction;
        this.pageSize = pageSize;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_WAIT_NOTICE_LIST);
    }

    @Override
    public void addParams() {
        params.add("direction", String.valueOf(direction));
        // Passed as the String it was given, while the two int fields are converted with
        // String.valueOf.
        params.add("notifyMsgId", notifyMsgId);
        params.add("pageSize", String.valueOf(pageSize));
    }

    @Override
    public HttpResultBase createSuccessResult(int tag, Object host, int statusCode, Headers headers, String response) {
        YBT_Wait_Notice_Result result = new YBT_Wait_Notice_Result(tag, host, statusCode, response );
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
