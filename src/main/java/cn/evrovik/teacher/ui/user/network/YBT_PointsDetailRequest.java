/*
 * Builds a paged request for the points detail list at METHOD_POINTS_DETAIL, sending the
 * constructor's page and pageSize as decimal strings. Acting as its own ResultFactory, the request
 * sends a success body to YBT_DoPointsDetailResponse and a failure to an HttpFailResult holding
 * the headers and the thrown error.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_PointsDetailRequest extends HttpRequest implements ResultFactory {
    /**
     * Both values are stored once in the constructor; for example, page 3 and pageSize 10 are sent
     * as page="3" and pageSize="10", with no range check.
     */
    private int page,pageSize;
    public YBT_PointsDetailRequest(int callid, int page, int pageSize){
        super(callid, null, "utf-8");
        this.page = page;
        this.pageSize = pageSize;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_POINTS_DETAIL);
    }

    @Override
    public void addParams() {
        params.add("page", String.valueOf(page));
        params.add("pageSize",String.valueOf(pageSize));
    }

    @Override
    public HttpResultBase createSuccessResult(int i, Object o, int i1, Headers headers, String s) {
        YBT_DoPointsDetailResponse response = new YBT_DoPointsDetailResponse(i, o, i1, s);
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
