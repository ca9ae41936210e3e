/*
 * Builds the teacher school list request used by attendance. It declares no addParams override, so
 * whatever the base class adds is all that is sent. The endpoint constant goes to the base
 * constructor and again to setUrl. A success is parsed into YBT_AttendTeacherSchoolResult, and a
 * failure becomes an HttpFailResult that keeps the response headers and the error.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_AttendTeacherSchoolRequest extends HttpRequest implements ResultFactory {

    public YBT_AttendTeacherSchoolRequest(int id) {
        super(id, Constansss.METHOD_ATTEND_TEACHER_SCHOOL_LIST, "utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ATTEND_TEACHER_SCHOOL_LIST);
    }
    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object requst, int responseCode, Headers headers, String responseString) {
        return new YBT_AttendTeacherSchoolResult(requestCode, requst, responseCode, responseString);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object requst, int responseCode, Headers headers, Throwable e, String responseString) {
        HttpFailResult result = new HttpFailResult(requestCode, requst, responseCode, responseString);
        result.headers = headers;
        result.error = e;
        return result;
    }
}
