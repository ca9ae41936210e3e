/*
 * Sends a class calendar attendance query for one unit and one date. The constructor keeps both
 * strings, and geturlByMethod sets the class calendar endpoint. addParams posts the two values as
 * unit_id and date. The factory methods turn the reply into a parsed YBT_AttendClassCalendarResult
 * or a HttpFailResult.
 */
package cn.evrovik.teacher.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 班级日历考勤接口
 *
 */
public class YBT_AttendClassCalendarRequest extends HttpRequest implements ResultFactory {
    private String unit_id;
    private String date;
    public YBT_AttendClassCalendarRequest(int callid, String unit_id, String date) {
        // The endpoint argument is null here, so the URL is set only through geturlByMethod.
        super(callid, null, "utf-8");
        resultMacker = this;
        this.unit_id = unit_id;
        this.date = date;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ATTEND_CLASS_CALENDAR_LIST);
    }

    @Override
    public void addParams() {
        params.add("unit_id", unit_id);
        params.add("date", date);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        return new YBT_AttendClassCalendarResult(callid,tag,statusCode,content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        // The fail result's constructor takes no headers or error, so both are assigned
        // afterwards.
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
