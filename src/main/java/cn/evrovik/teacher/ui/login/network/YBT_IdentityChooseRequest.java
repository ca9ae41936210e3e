/*
 * Request that sends a single orgId parameter to API_LOGIN_IDENTITYCHOOSE. As its own result
 * factory it builds YBT_IdentityChooseResult from a success body and an HttpFailResult holding
 * headers and error from a failure.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_IdentityChooseRequest extends HttpRequest implements ResultFactory {

    private String orgId;

    public YBT_IdentityChooseRequest(int requestCode, String orgId) {
        super(requestCode, null, "utf-8");
        // Routes result creation to the create methods of this class.
        resultMacker = this;
        this.orgId = orgId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_LOGIN_IDENTITYCHOOSE);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object tag, int resultCode, Headers headers, String rawResultStr) {
        return new YBT_IdentityChooseResult(requestCode, tag, resultCode, rawResultStr);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object tag, int resultCode, Headers headers, Throwable error, String rawResultStr) {
        HttpFailResult result = new HttpFailResult(requestCode, tag, resultCode, rawResultStr);
        result.headers = headers;
        result.error = error;
        return result;
    }

    @Override
    public void addParams() {
        params.add("orgId",orgId);
    }

    @Override
    public void addHeaders() {
        // Adds no headers beyond the base request's.
        super.addHeaders();
    }

}
