/*
 * Sends a registration form with organization, unit, contact mobile and student name, plus a fixed
 * ktType of 1, to one endpoint using the gbk charset. The request is its own result factory. A
 * success becomes an XXT_RegisterResponse, which parses the body in its constructor; a failure
 * becomes an HttpFailResult carrying headers and error.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class XXT_RegisterRequest extends HttpRequest implements ResultFactory {

    private String orgId;
    private String orgName;
    private String unitId;
    private String unitName;
    private String conMobile;
    private String stuName;

    public XXT_RegisterRequest(int method, String orgId, String orgName, String unitId, String unitName, String conMobile, String stuName) {
        // No method name is passed, so geturlByMethod sets the register endpoint unconditionally;
        // the body is encoded as gbk rather than UTF-8.
        super(method, null, "gbk");
        this.resultMacker = this;

        this.orgId = orgId;
        this.orgName = orgName;
        this.unitId = unitId;
        this.unitName = unitName;
        this.conMobile = conMobile;
        this.stuName = stuName;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_XXT_REGISTER);
    }

    @Override
    public void addParams() {
        params.add("orgId", orgId);
        params.add("orgName", orgName);
        params.add("unitId", unitId);
        params.add("unitName", unitName);
        params.add("conMobile", conMobile);
        params.add("stuName", stuName);
        params.add("ktType", "1");
    }

    @Override
    public HttpResultBase createSuccessResult(int rc, Object request, int errorCode, Headers headers, String rawData) {
        // Unlike the failure result, the success result does not keep the response headers.
        XXT_RegisterResponse res = new XXT_RegisterResponse(rc, request, errorCode, rawData);
        return res;
    }

    @Override
    public HttpResultBase createFailResult(int rc, Object request, int errorCode, Headers headers, Throwable error, String content) {
        HttpFailResult res = new HttpFailResult(rc, request, errorCode, content);
        res.headers = headers;
        res.error = error;
        return res;
    }
}
