/*
 * Builds the request for one teacher's attendance detail in an organization between startDate and
 * endDate. The constructor stores all four values, and addParams sends each of them
 * unconditionally, so a null argument goes straight to params.add. A successful reply is parsed by
 * YBT_ManagerCustomAttendResult; a failure becomes an HttpFailResult carrying the response headers
 * and the error.
 */
package cn.evrovik.teacher.ui.school.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ManagerCustomAtndDetailRequest extends HttpRequest implements ResultFactory {

    private String orgId;
    private String tchId;
    private String startDate;
    private String endDate;

    public YBT_ManagerCustomAtndDetailRequest(int REQUEST_ID, String orgId, String tchId,
                                           String startDate, String endDate) {
        super(REQUEST_ID, Constansss.METHOD_SCHOOL_MANAGER_TCH_CUSTOM_DETAIL, "utf-8");
        this.orgId = orgId;
        this.tchId = tchId;
        this.startDate = startDate;
        this.endDate = endDate;
        // Makes this object its own ResultFactory through the inherited field, so the create
        // methods below produce the results.
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_SCHOOL_MANAGER_TCH_CUSTOM_DETAIL);
    }

    @Override
    public void addParams() {
        params.add("orgId", orgId);
        // The teacher id is sent under the key ybtId, not tchId.
        params.add("ybtId", tchId);
        params.add("startDate", startDate);
        params.add("endDate", endDate);
    }


    @Override
    public HttpResultBase createSuccessResult(int retcode, Object obj, int httpcode, Headers headers, String body) {
        return new YBT_ManagerCustomAttendResult(retcode, obj, httpcode, body);
    }

    @Override
    public HttpResultBase createFailResult(int retcode, Object obj, int httpcode, Headers headers, Throwable error, String body) {
        HttpFailResult result =  new HttpFailResult(retcode, obj, httpcode, body);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
