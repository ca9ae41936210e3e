/*
 * Fetches one page of punch-in messages for a student and a clockId, paging by refId with a fixed
 * page size of 20. The reply becomes a PunchinMsgListResult that records whether refId was "0" as
 * isRefresh, or an HttpFailResult with headers and error on failure.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class PunchinMsgListRequest extends HttpRequest implements ResultFactory {
    private String stuId;
    private String clockId;
    private int dataType;
    private String refId;

    public PunchinMsgListRequest(int requestId, String stuId, String clockId, int dataType, String refId) {
        super(requestId, Constansss.PUNCHIN_MSG_LIST, "utf-8");
        resultMacker = this;
        this.stuId = stuId;
        this.clockId = clockId;
        this.refId = refId;
        this.dataType = dataType;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.PUNCHIN_MSG_LIST);
    }

    @Override
    public void addParams() {
        params.add("stuId", stuId);
        params.add("clockId", clockId);
        params.add("refId", refId);
        // dataType is passed as an int, unlike the other parameters, which are strings.
        params.add("dataType", dataType);
        // The page size is fixed here and is not a constructor argument.
        params.add("pageSize", "20");
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int statusCode, Headers headers, String rawData) {
        // isRefresh is true only when refId is exactly the string "0": "0" gives true, "120" gives
        // false, and a null refId gives false because equals is called on the literal.
        return new PunchinMsgListResult(requestId, tag, statusCode, rawData, "0".equals(refId));
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int statusCode, Headers headers, Throwable error, String rawData) {
        HttpFailResult httpFailResult = new HttpFailResult(requestId, tag, statusCode, rawData);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
