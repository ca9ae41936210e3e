/*
 * Builds the request for a class's monthly attendance report and maps its reply to a result
 * object. It follows the class calendar request except for the endpoint constant and one parameter
 * key: the stored date goes out as month, not date. A success is wrapped in
 * YBT_AttendClassMonthReportResult, and a failure yields an HttpFailResult with headers and error
 * attached.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 班级考勤月报
 *
 */

public class YBT_AttendClassMonthReportRequest extends HttpRequest implements ResultFactory {
    private String unit_id;
    private String date;

    public YBT_AttendClassMonthReportRequest(int flag, String classId, String time) {
        super(flag, null, "utf-8");
        // Registering itself as resultMacker sends reply handling to the two create methods below.
        resultMacker = this;
        this.unit_id = classId;
        this.date = time;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ATTEND_CLASS_MONTH_REPORT);
    }

    @Override
    public void addParams() {
        params.add("unit_id", unit_id);
        params.add("month", date);
    }


    @Override
    public HttpResultBase createSuccessResult(int requestCode,Object requst, int responseCode, Headers headers, String responseString) {
        return new YBT_AttendClassMonthReportResult(requestCode,requst,responseCode,responseString);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode,Object requst, int responseCode, Headers headers, Throwable e, String responseString) {
        HttpFailResult result = new HttpFailResult(requestCode,requst,responseCode,responseString);
        result.headers=headers;
        result.error=e;
        return result;
    }
}
