/*
 * Builds the call that fetches one organization's detail. The URL is METHOD_ORG_RANK and the
 * org_id given at construction is sent as the org_id parameter. Acting as its own ResultFactory,
 * the request returns YBT_GetOrgDetailResponse on success and an HttpFailResult carrying headers
 * and error on failure.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetOrgDetailRequest extends HttpRequest implements ResultFactory {
    /**
     * Fixed at construction; addParams reads it each time the parameters are built.
     */
    private String org_id;
    public YBT_GetOrgDetailRequest(int callid, String org_id){
        super(callid, null, "utf-8");
        this.org_id = org_id;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ORG_RANK);
    }

    @Override
    public void addParams() {
        params.add("org_id", org_id);
    }

    @Override
    public HttpResultBase createSuccessResult(int i, Object o, int i1, Headers headers, String s) {
        YBT_GetOrgDetailResponse response = new YBT_GetOrgDetailResponse(i, o, i1, s);
        return response;
    }

    @Override
    public HttpResultBase createFailResult(int i, Object o, int i1, Headers headers, Throwable throwable, String s) {
        HttpFailResult failResult = new HttpFailResult(i, o, i1, s);
        failResult.headers = headers;
        failResult.error = throwable;
        return failResult;
    }
}
