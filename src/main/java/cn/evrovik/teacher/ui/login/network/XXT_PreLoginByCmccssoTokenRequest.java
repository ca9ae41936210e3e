/*
 * Describes the pre-login call that authenticates with an access token. The caller fills id, role,
 * orgId, accesstoken and forceLogin through the setters before the request is sent, and addParams
 * copies them, together with entry, into the form. The request is its own result factory: a
 * success becomes an XXT_PreLoginByCmccssoTokenResult with initStatus already run, and a failure
 * becomes an HttpFailResult with headers and error attached.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class XXT_PreLoginByCmccssoTokenRequest extends HttpRequest implements ResultFactory
{
    String id;
    String role;
    String orgId;
    String accesstoken;
    String forceLogin;
    String entry;

    public void setId(String id) {
        this.id = id;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setForceLogin(String forceLogin) {
        this.forceLogin = forceLogin;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public XXT_PreLoginByCmccssoTokenRequest(int method)
    {
        // No method name is passed, so geturlByMethod sets the one endpoint without checking it.
        super(method, null, "utf-8");
        this.resultMacker = this;
        // entry defaults to ANDROID_YBT and can be replaced through setEntry before the params are
        // built.
        this.entry="ANDROID_YBT";
    }

    @Override
    public void geturlByMethod()
    {
        setUrl(Constansss.API_XXT_PRE_LOGINBYCMCCSSOTOKEN);
    }

    @Override
    public HttpResultBase createSuccessResult(int rc, Object request, int errorCode, Headers headers, String content) {
        XXT_PreLoginByCmccssoTokenResult result = new XXT_PreLoginByCmccssoTokenResult(rc, request, errorCode, content);
        result.initStatus(headers);
        return result;
    }

    @Override
    public HttpResultBase createFailResult(int rc, Object request, int errorCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(rc, request, errorCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }

    @Override
    public void addParams()
    {
        // Any field whose setter was not called is passed as null.
        params.put("id", id);
        params.put("role", role);
        params.put("orgId", orgId);
        params.put("accesstoken", accesstoken);
        params.put("forceLogin", forceLogin);
        params.put("entry", entry);
    }

    @Override
    public void addHeaders()
    {
        headers.put("Referer", "http://login.xxt.cn/");
        // The Referer is put before the base class adds its own headers.
        super.addHeaders();
    }
}
