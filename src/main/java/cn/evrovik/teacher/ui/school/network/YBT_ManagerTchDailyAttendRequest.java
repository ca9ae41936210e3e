/*
 * Builds the request for teachers' attendance in an organization unit on one date, sending orgId,
 * unitId and date as given. A successful reply is parsed by YBT_ManagerTchDailyAttendResult; a
 * failure becomes an HttpFailResult with the headers and error.
 */
package cn.evrovik.teacher.ui.school.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ManagerTchDailyAttendRequest extends HttpRequest implements ResultFactory {

    private String orgId;
    private String unitId;
    private String date;

    public YBT_ManagerTchDailyAttendRequest(int REQUEST_ID, String orgId, String unitId, String date) {
        super(REQUEST_ID, Constansss.METHOD_SCHOOL_MANAGER_TCH_DAILY, "utf-8");
        this.orgId = orgId;
        this.unitId = unitId;
        this.date = date;
        // Registers this object as its own ResultFactory through the inherited field.
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_SCHOOL_MANAGER_TCH_DAILY);
    }

    @Override
    public void addParams() {
        params.add("orgId", orgId);
        params.add("unitId", unitId);
        params.add("date", date);
    }


    @Override
    public HttpResultBase createSuccessResult(int retcode, Object obj, int httpcode, Headers headers, String body) {
        // Only the body is parsed; the headers are not kept on success.
        return new YBT_ManagerTchDailyAttendResult(retcode, obj, httpcode, body);
    }

    @Override
    public HttpResultBase createFailResult(int retcode, Object obj, int httpcode, Headers headers, Throwable error, String body) {
        HttpFailResult result =  new HttpFailResult(retcode, obj, httpcode, body);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
