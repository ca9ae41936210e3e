/*
 * Posts a reply to a leave request. The constructor keeps the reply text, the ybt_id and the leave
 * time, and addParams sends them as content, ybt_id and leave_time. The factory methods turn the
 * server's answer into a parsed YBT_LeaveMsgReplyResult or a HttpFailResult.
 */
package cn.evrovik.teacher.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 回复请假
 */
public class YBT_LeaveMsgReplyRequest extends HttpRequest implements ResultFactory {
    public String content;
    public String ybt_id;
    public String time;

    public YBT_LeaveMsgReplyRequest(int callid, String content, String ybt_id, String time) {
        // The reply endpoint is passed to the base constructor and set again in geturlByMethod.
        super(callid, Constansss.METHOD_ATTEND_CLASS_REPLY_LEAVE, "utf-8");
        resultMacker = this;
        this.content = content;
        this.ybt_id = ybt_id;
        this.time = time;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ATTEND_CLASS_REPLY_LEAVE);
    }

    @Override
    public void addParams() {
        params.add("content", content);
        params.add("ybt_id",ybt_id);
        // The time field goes out under the key leave_time.
        params.add("leave_time", time);
    }

    /**
     * Here content is the response body; it shadows the field that holds the reply text.
     */
    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        return new YBT_LeaveMsgReplyResult(callid,tag,statusCode,content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
