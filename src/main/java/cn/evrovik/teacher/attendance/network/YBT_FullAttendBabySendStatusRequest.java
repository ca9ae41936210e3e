/*
 * Sends a query for one unit's full-attendance send status in a given month. The constructor keeps
 * the unit id and month, and geturlByMethod sets the send-status endpoint. addParams posts both
 * values. The factory methods turn the reply into a parsed YBT_FullAttendBabySendStatusResult or a
 * HttpFailResult.
 */
package cn.evrovik.teacher.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_FullAttendBabySendStatusRequest extends HttpRequest implements ResultFactory {
    private String unit_id;
    private String month;
    public YBT_FullAttendBabySendStatusRequest(int callid, String unit_id, String month) {
        // The endpoint argument is null, so the URL comes only from geturlByMethod.
        super(callid, null, "utf-8");
        resultMacker = this;
        this.unit_id = unit_id;
        this.month = month;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ATTEND_FULL_ATTEND_SEND_STATUS);
    }

    @Override
    public void addParams() {
        params.add("unit_id", unit_id);
        params.add("month", month);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        return new YBT_FullAttendBabySendStatusResult(callid,tag,statusCode,content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        // Headers and the error are attached after the fail result is built.
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
