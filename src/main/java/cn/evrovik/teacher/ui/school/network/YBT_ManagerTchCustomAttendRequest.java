/*
 * Builds the request for teachers' attendance in an organization unit between startDate and
 * endDate, sending all four values unconditionally. A successful reply is parsed by
 * YBT_ManagerTchDailyAttendResult, the same class the daily teacher request uses, so it lands in
 * that class's nested teas list. A failure becomes an HttpFailResult with the headers and error.
 */
package cn.evrovik.teacher.ui.school.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ManagerTchCustomAttendRequest extends HttpRequest implements ResultFactory {

    private String orgId;
    private String unitId;
    private String startDate;
    private String endDate;

    public YBT_ManagerTchCustomAttendRequest(int REQUEST_ID, String orgId, String unitId,
                                          String startDate, String endDate) {
        super(REQUEST_ID, Constansss.METHOD_SCHOOL_MANAGER_TCH_CUSTOM, "utf-8");
        this.orgId = orgId;
        this.unitId = unitId;
        this.startDate = startDate;
        this.endDate = endDate;
        // Sets this object as the inherited resultMacker so its own create methods build the
        // results.
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_SCHOOL_MANAGER_TCH_CUSTOM);
    }

    @Override
    public void addParams() {
        params.add("orgId", orgId);
        // unitId is sent next to orgId, and both go out even when null.
        params.add("unitId", unitId);
        params.add("startDate", startDate);
        params.add("endDate", endDate);
    }


    @Override
    public HttpResultBase createSuccessResult(int retcode, Object obj, int httpcode, Headers headers, String body) {
        // Reuses the daily teacher result class.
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
