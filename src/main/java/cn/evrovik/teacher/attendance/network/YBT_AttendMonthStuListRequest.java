/*
 * Sends a query for one unit's student attendance list for a month. The constructor keeps the unit
 * id and month, and geturlByMethod sets the endpoint named by METHOD_ATTEND_CLASS_GETSTUATTENDTJ_.
 * addParams posts both values. The factory methods turn the reply into a parsed
 * YBT_AttendMonthStuListResult or a HttpFailResult.
 */
package cn.evrovik.teacher.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 获取该月全勤学生列表接口
 *
 */
public class YBT_AttendMonthStuListRequest extends HttpRequest implements ResultFactory {
    private String unit_id;
    private String month;
    public YBT_AttendMonthStuListRequest(int callid,String unit_id, String month) {
        // No endpoint goes to the base constructor; the URL comes from geturlByMethod.
        super(callid, null, "utf-8");
        resultMacker = this;
        this.unit_id = unit_id;
        this.month = month;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ATTEND_CLASS_GETSTUATTENDTJ_);
    }

    @Override
    public void addParams() {
        params.add("unit_id", unit_id);
        params.add("month", month);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        return new YBT_AttendMonthStuListResult(callid,tag,statusCode,content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        // The fail result is built from the status and body, then given the headers and error
        // separately.
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
