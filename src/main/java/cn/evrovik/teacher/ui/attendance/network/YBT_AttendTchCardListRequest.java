/*
 * Builds the teacher card list request for one organisation and maps its reply. The org id from
 * the constructor is the only parameter, sent under the key orgId. The endpoint constant is given
 * both to the base constructor and to setUrl. A success is parsed by YBT_AttndTchCardListResult,
 * and a failure returns an HttpFailResult carrying the headers and the throwable.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_AttendTchCardListRequest extends HttpRequest implements ResultFactory {
    private String orgId;

    public YBT_AttendTchCardListRequest(int id, String orgId) {
        super(id, Constansss.METHOD_ATTEND_TCH_CARD_LIST, "utf-8");
        resultMacker = this;
        this.orgId = orgId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ATTEND_TCH_CARD_LIST);
    }

    @Override
    public void addParams() {
        // The key is camel-case orgId, unlike the org_id key in the teacher calendar request.
        params.add("orgId", orgId);
    }


    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object requst, int responseCode, Headers headers, String responseString) {
        return new YBT_AttndTchCardListResult(requestCode, requst, responseCode, responseString);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object requst, int responseCode, Headers headers, Throwable e, String responseString) {
        HttpFailResult result = new HttpFailResult(requestCode, requst, responseCode, responseString);
        result.headers = headers;
        result.error = e;
        return result;
    }
}
