/*
 * Builds the monthly attendance calendar request for an organisation's teachers and maps its
 * reply. It sends org_id, plus the time value under the key month, to the teacher calendar
 * endpoint, whose constant is given to the base constructor and to setUrl. A success reuses
 * YBT_AttndCalendarResult, the same parser as the student calendar request, so this reply must fit
 * the YBT_AttendanceDatas shape. A failure gives an HttpFailResult with headers and error.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/***
 * 获取老师考勤
 */

public class YBT_AttndTchCalendarRequest extends HttpRequest implements ResultFactory {
    public String org_id;
    public String time;

    public YBT_AttndTchCalendarRequest(int flag, String org_id, String time) {
        super(flag, Constansss.METHOD_ATTEND_TEACHER_CALENDAR_LIST, "utf-8");
        resultMacker = this;
        this.org_id = org_id;
        this.time = time;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ATTEND_TEACHER_CALENDAR_LIST);
    }

    @Override
    public void addParams() {
        // This sends snake-case org_id, while the teacher card list request sends orgId.
        params.add("org_id", org_id);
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
