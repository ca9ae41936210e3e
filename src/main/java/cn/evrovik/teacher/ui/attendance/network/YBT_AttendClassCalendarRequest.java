/*
 * Builds the request for a class's attendance calendar and turns its reply into a typed result.
 * The constructor keeps the class id and date, and geturlByMethod points the request at the
 * class-calendar endpoint constant. addParams sends both values under unit_id and date. The two
 * factory methods wrap the reply: a success becomes a YBT_AttendClassCalendarResult, and a failure
 * becomes an HttpFailResult carrying the headers and the error.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 班级考勤统计
 */

public class YBT_AttendClassCalendarRequest extends HttpRequest implements ResultFactory {
    private String unit_id;
    private String date;

    public YBT_AttendClassCalendarRequest(int flag, String classId, String time) {
        super(flag, null, "utf-8");
        // The request acts as its own result factory, so the inherited resultMacker field points
        // back to this object's create methods.
        resultMacker = this;
        this.unit_id = classId;
        this.date = time;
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
    public HttpResultBase createSuccessResult(int requestCode,Object requst, int responseCode, Headers headers, String responseString) {
        return new YBT_AttendClassCalendarResult(requestCode,requst,responseCode,responseString);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode,Object requst, int responseCode, Headers headers, Throwable e, String responseString) {
        HttpFailResult result = new HttpFailResult(requestCode,requst,responseCode,responseString);
        result.headers=headers;
        result.error=e;
        return result;
    }
}
