/*
 * Sends a class monthly attendance report query for one unit. The constructor keeps the unit id
 * and a date string, and geturlByMethod sets the month report endpoint. addParams posts both
 * values. The factory methods turn the reply into a parsed YBT_AttendClassMonthReportResult or a
 * HttpFailResult.
 */
package cn.evrovik.teacher.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 班级月报考勤接口
 *
 */
public class YBT_AttendClassMonthReportRequest extends HttpRequest implements ResultFactory {
    private String unit_id;
    private String date;
    public YBT_AttendClassMonthReportRequest(int callid,String unit_id, String date) {
        super(callid, null, "utf-8");
        resultMacker = this;
        this.unit_id = unit_id;
        this.date = date;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ATTEND_CLASS_MONTH_REPORT);
    }

    @Override
    public void addParams() {
        params.add("unit_id", unit_id);
        // The value held in the date field is sent under the key month, not date.
        params.add("month", date);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        return new YBT_AttendClassMonthReportResult(callid,tag,statusCode,content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        // Headers and the error are attached after construction, since the fail result's
        // constructor takes neither.
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
