/*
 * Builds a paged request for the award records the user has received at METHOD_MY_RECEIVE_AWARD.
 * The page number and page size given to the constructor are sent as decimal strings named page
 * and pageSize. Acting as its own ResultFactory, the request produces YBT_MyReceiveAwardResponse
 * or an HttpFailResult.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_MyReceiveAwardRequest extends HttpRequest implements ResultFactory {
    /**
     * Both values are sent as given, with no range check; for example, page 2 with pageSize 20
     * becomes page="2" and pageSize="20".
     */
    private int page;
    private int pageSize;
    public YBT_MyReceiveAwardRequest(int callid, int page, int pageSize){
        super(callid, null, "utf-8");
        this.page = page;
        this.pageSize = pageSize;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_MY_RECEIVE_AWARD);
    }

    @Override
    public void addParams() {
        params.add("page", String.valueOf(page));
        params.add("pageSize", String.valueOf(pageSize));
    }

    @Override
    public HttpResultBase createSuccessResult(int i, Object o, int i1, Headers headers, String s) {
        YBT_MyReceiveAwardResponse response = new YBT_MyReceiveAwardResponse(i, o, i1, s);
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
