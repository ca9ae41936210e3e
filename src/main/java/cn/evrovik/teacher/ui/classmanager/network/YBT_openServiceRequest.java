/*
 * Prepares the open-service call for a student. The constructor records the unit id, student id,
 * conId and an optional vcode, and addParams writes them into the form. The reply is then parsed
 * into YBT_openServiceResponse or wrapped as an HttpFailResult.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_openServiceRequest extends HttpRequest implements ResultFactory
{
    private String      unitid;
    private String      stuid;
    private String      ybtconid;
    private String      vcode;

    public YBT_openServiceRequest(int requestId, String unid, String studid, String conid, String vcode)
    {
        super(requestId, null, "utf-8");
        resultMacker = this;

        this.unitid     = unid;
        this.stuid      = studid;
        // The conid argument is sent under the key conId.
        this.ybtconid   = conid;
        this.vcode      = vcode;
    }

    @Override
    public void geturlByMethod()
    {
        setUrl(Constansss.METHOD_CLASSCONKT);
    }

    @Override
    public void addParams()
    {
        params.add("unitId" , unitid);
        params.add("stuId"  , stuid);
        params.add("conId"  , ybtconid);
        // vcode is the only optional field. When it is null its key is left out of the form, while
        // the other three are added whatever their value.
        if (null != vcode)
        {
            params.add("vcode"  , vcode);
        }
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object userTag, int httpStatus, Headers respHeaders, String data)
    {
        return new YBT_openServiceResponse(requestId, userTag, httpStatus, data);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object userTag, int httpStatus, Headers respHeaders, Throwable error, String data)
    {
        // Failures keep their status, body, headers and error together for the caller.
        HttpFailResult result = new HttpFailResult(requestId, userTag, httpStatus, data);
        result.headers = respHeaders;
        result.error = error;
        return result;
    }
}
