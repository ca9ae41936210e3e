/*
 * Builds a request with no parameters for the METHOD_ATTEND_MY_CARD_LIST endpoint. That constant
 * is passed both to the base constructor and to setUrl in geturlByMethod. A success reply is
 * parsed into YBT_AttndMyCardListResult, and a failure becomes an HttpFailResult that keeps the
 * response headers and the error.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_AttendMyCardListRequest extends HttpRequest implements ResultFactory {

    public YBT_AttendMyCardListRequest(int id) {
        super(id, Constansss.METHOD_ATTEND_MY_CARD_LIST, "utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ATTEND_MY_CARD_LIST);
    }

    @Override
    public void addParams() {

    }


    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object requst, int responseCode, Headers headers, String responseString) {
        return new YBT_AttndMyCardListResult(requestCode, requst, responseCode, responseString);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object requst, int responseCode, Headers headers, Throwable e, String responseString) {
        HttpFailResult result = new HttpFailResult(requestCode, requst, responseCode, responseString);

        result.headers = headers;
        result.error = e;
        return result;
    }
}
