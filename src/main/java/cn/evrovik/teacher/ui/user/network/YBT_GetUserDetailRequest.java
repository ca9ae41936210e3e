/*
 * Builds the call that fetches one teacher's rank detail. The URL is METHOD_TEA_RANK and the
 * user_id given at construction is sent as the user_id parameter. Acting as its own ResultFactory,
 * the request returns YBT_GetUserDetailResponse on success and an HttpFailResult carrying headers
 * and error on failure.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetUserDetailRequest extends HttpRequest implements ResultFactory {
    /**
     * Fixed at construction; addParams reads it each time the parameters are built.
     */
    private String user_id;
    public YBT_GetUserDetailRequest(int callid, String user_id){
        super(callid, null, "utf-8");
        this.user_id = user_id;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_TEA_RANK);
    }

    @Override
    public void addParams() {
        params.add("user_id", user_id);
    }

    @Override
    public HttpResultBase createSuccessResult(int i, Object o, int i1, Headers headers, String s) {
        YBT_GetUserDetailResponse response = new YBT_GetUserDetailResponse(i, o, i1, s);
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
