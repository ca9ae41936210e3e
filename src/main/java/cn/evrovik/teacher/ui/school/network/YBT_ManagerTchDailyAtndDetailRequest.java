/*
 * Builds the request for one teacher's attendance detail on a single date in an organization. All
 * three values are sent as given, with the teacher id sent under the key ybtId. A successful reply
 * is parsed by YBT_ManagerTchDailyAtndDetailResult; a failure becomes an HttpFailResult with the
 * headers and error attached.
 */
package cn.evrovik.teacher.ui.school.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ManagerTchDailyAtndDetailRequest extends HttpRequest implements ResultFactory {

    private String orgId;
    private String tchId;
    private String date;

    public YBT_ManagerTchDailyAtndDetailRequest(int REQUEST_ID, String orgId,
                                                String tchId, String date) {
        super(REQUEST_ID, Constansss.METHOD_SCHOOL_MANAGER_TCH_DAILY_DETAIL, "utf-8");
        this.orgId = orgId;
        this.tchId = tchId;
        this.date = date;
        // Makes this request its own ResultFactory through the inherited field.
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_SCHOOL_MANAGER_TCH_DAILY_DETAIL);
    }

    @Override
    public void addParams() {
        params.add("orgId", orgId);
        // The server key is ybtId, although the field is named tchId.
        params.add("ybtId", tchId);
        params.add("date", date);
    }


    @Override
    public HttpResultBase createSuccessResult(int retcode, Object obj, int httpcode, Headers headers, String body) {
        return new YBT_ManagerTchDailyAtndDetailResult(retcode, obj, httpcode, body);
    }

    @Override
    public HttpResultBase createFailResult(int retcode, Object obj, int httpcode, Headers headers, Throwable error, String body) {
        HttpFailResult result =  new HttpFailResult(retcode, obj, httpcode, body);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
