/*
 * Builds the student-detail call. The student id and unit id taken by the constructor are sent as
 * stuId and unitId. The reply is parsed into YBT_studentInfoResponse, or kept as an HttpFailResult
 * with its headers and error.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_studentInfoRequest extends HttpRequest implements ResultFactory
{
    private String stuid;
    private String unitid;

    /**
     * The arguments come student id first and unit id second, the reverse of the edit and
     * open-service requests, so swapping them sends each id under the other's key.
     */
    public YBT_studentInfoRequest(int requestId,String stuid,String unitid)
    {
        super(requestId, null, "utf-8");
        resultMacker = this;

        this.stuid=stuid;
        this.unitid=unitid;
    }

    @Override
    public void geturlByMethod()
    {
        setUrl(Constansss.METHOD_CLASSSTUGET);
    }

    @Override
    public void addParams()
    {
        params.add("stuId",stuid);
        params.add("unitId",unitid);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object userTag, int httpStatus, Headers respHeaders, String data)
    {
        return new YBT_studentInfoResponse(requestId, userTag, httpStatus, data);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object userTag, int httpStatus, Headers respHeaders, Throwable error, String data)
    {
        HttpFailResult result = new HttpFailResult(requestId, userTag, httpStatus, data);
        result.headers = respHeaders;
        result.error = error;
        return result;
    }
}
