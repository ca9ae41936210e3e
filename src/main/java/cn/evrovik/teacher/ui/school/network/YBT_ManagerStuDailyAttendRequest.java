/*
 * Builds the request for students' attendance in an organization on one date, sending orgId and
 * date as given. A successful reply is parsed into YBT_ManagerStuDailyAttendResult. A failure
 * becomes an HttpFailResult with the headers and error attached.
 */
package cn.evrovik.teacher.ui.school.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ManagerStuDailyAttendRequest extends HttpRequest implements ResultFactory {

    private String orgId;
    private String date;

    public YBT_ManagerStuDailyAttendRequest(int REQUEST_ID, String orgId, String date) {
        super(REQUEST_ID, Constansss.METHOD_SCHOOL_MANAGER_STU_DAILY, "utf-8");
        this.orgId = orgId;
        this.date = date;
        // Makes this object the ResultFactory through the inherited field, so createSuccessResult
        // and createFailResult here build its results.
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_SCHOOL_MANAGER_STU_DAILY);
    }

    @Override
    public void addParams() {
        params.add("orgId", orgId);
        params.add("date", date);
    }


    @Override
    public HttpResultBase createSuccessResult(int retcode, Object obj, int httpcode, Headers headers, String body) {
        // Headers are not used on success; only the body is parsed.
        return new YBT_ManagerStuDailyAttendResult(retcode, obj, httpcode, body);
    }

    @Override
    public HttpResultBase createFailResult(int retcode, Object obj, int httpcode, Headers headers, Throwable error, String body) {
        HttpFailResult result =  new HttpFailResult(retcode, obj, httpcode, body);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
