/*
 * Builds the monthly attendance calendar request for one student and maps its reply. It sends
 * stu_id, plus the time value under the key month. It uses the same endpoint constant as
 * YBT_AttendClassCalendarRequest, passing it both to the base constructor and to setUrl. A success
 * is parsed into YBT_AttndCalendarResult, and a failure gives an HttpFailResult with headers and
 * error.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 学生考勤日历(按月)
 */

public class YBT_AttndCalendarRequest extends HttpRequest implements ResultFactory {
    /**
     * These fields are public, unlike the private fields in most of the other requests. addParams
     * reads them as they stand when it is called.
     */
    public String stu_id;
    public String time;

    public YBT_AttndCalendarRequest(int flag, String stu_id, String time) {
        super(flag, Constansss.METHOD_ATTEND_CLASS_CALENDAR_LIST, "utf-8");
        resultMacker = this;
        this.stu_id = stu_id;
        this.time = time;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ATTEND_CLASS_CALENDAR_LIST);
    }

    @Override
    public void addParams() {
        params.add("stu_id", stu_id);
        params.add("month", time);
    }


    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object requst, int responseCode, Headers headers, String responseString) {
        return new YBT_AttndCalendarResult(requestCode, requst, responseCode, responseString);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object requst, int responseCode, Headers headers, Throwable e, String responseString) {
        HttpFailResult result = new HttpFailResult(requestCode, requst, responseCode, responseString);
        result.headers = headers;
        result.error = e;
        return result;
    }
}
