/*
 * Describes the edit-student call. The constructor stores the unit id, student id and new name,
 * and addParams later copies them into the form. The same object then turns the reply into a
 * YBT_editStudentResponse or an HttpFailResult.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_editStudentRequest extends HttpRequest implements ResultFactory
{
    private String       unitid;
    private String       stuid;
    private String		stuname;

    public YBT_editStudentRequest(int requestId, String unid, String studid, String stuname)
    {
        super(requestId, null, "utf-8");
        // Registers this request as its own result factory, so the framework calls the two create
        // methods below for its replies.
        resultMacker = this;
        this.unitid  = unid;
        this.stuid   = studid;
        this.stuname = stuname;
    }

    @Override
    public void geturlByMethod()
    {
        setUrl(Constansss.METHOD_CLASSEDITSTU);
    }

    @Override
    public void addParams()
    {
        params.add("unitId" , unitid);
        params.add("stuId"  , stuid);
        params.add("stuname", stuname);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object userTag, int httpStatus, Headers respHeaders, String data)
    {
        return new YBT_editStudentResponse(requestId, userTag, httpStatus, data);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object userTag, int httpStatus, Headers respHeaders, Throwable error, String data)
    {
        // Keeps the status, body, response headers and thrown error together, so a caller can
        // report why the call failed.
        HttpFailResult result = new HttpFailResult(requestId, userTag, httpStatus, data);
        result.headers = respHeaders;
        result.error   = error;
        return result;
    }
}
