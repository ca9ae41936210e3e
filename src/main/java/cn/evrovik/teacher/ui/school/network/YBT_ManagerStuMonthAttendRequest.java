/*
 * Builds the request for students' monthly attendance in an organization, sending orgId and date
 * as given. A successful reply is parsed by the same YBT_ManagerStuDailyAttendResult that the
 * daily request uses, so the monthly reply is read into the same ManagerStudentAttend list.
 */
package cn.evrovik.teacher.ui.school.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ManagerStuMonthAttendRequest extends HttpRequest implements ResultFactory {

    private String orgId;
    private String date;

    public YBT_ManagerStuMonthAttendRequest(int REQUEST_ID, String orgId, String date) {
        super(REQUEST_ID, Constansss.METHOD_SCHOOL_MANAGER_STU_MONTH, "utf-8");
        this.orgId = orgId;
        this.date = date;
        // Registers this object as its own ResultFactory through the inherited field.
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_SCHOOL_MANAGER_STU_MONTH);
    }

    @Override
    public void addParams() {
        params.add("orgId", orgId);
        params.add("date", date);
    }

    @Override
    public HttpResultBase createSuccessResult(int retcode, Object obj, int httpcode, Headers headers, String body) {
        // Parses the reply with the daily result class.
        return new YBT_ManagerStuDailyAttendResult(retcode, obj, httpcode, body);
    }

    @Override
    public HttpResultBase createFailResult(int retcode, Object obj, int httpcode, Headers headers, Throwable error, String body) {
        // Keeps the headers and the error on the failure result so the caller can inspect them.
        HttpFailResult result =  new HttpFailResult(retcode, obj, httpcode, body);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
