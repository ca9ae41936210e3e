/*
 * Builds the class-member call for one unit. The unit id given to the constructor is sent as
 * unitId. Successful replies are parsed into YBT_getClassMemberResponse, while failures keep their
 * status, headers and error.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_getClassMemberRequest extends HttpRequest implements ResultFactory
{
    private String              unitid;

    public YBT_getClassMemberRequest(int requestId, String unid)
    {
        super(requestId, null, "utf-8");
        // Setting the factory to this object routes replies to createSuccessResult and
        // createFailResult.
        resultMacker = this;
        this.unitid = unid;
    }

    @Override
    public void geturlByMethod()
    {
        setUrl(Constansss.METHOD_CLASSMEMBER);
    }

    @Override
    public void addParams()
    {
        // The unit id is the only parameter of this call.
        params.add("unitId",unitid);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object userTag, int httpStatus, Headers respHeaders, String data)
    {
        return new YBT_getClassMemberResponse(requestId, userTag, httpStatus, data);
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
