/*
 * Parameterless request for the list of template sorts, sent to the classify sort endpoint. The
 * constructor assigns this object to resultMacker, making the request its own result factory.
 * Successful responses are parsed into YBT_Classify_Sort_Template_Result. Failures become an
 * HttpFailResult that carries the headers and the error. No addParams override is shown, so the
 * request adds no parameters of its own.
 */
package cn.evrovik.teacher.activity.notice.template.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_Classify_Sort_Template_Request extends HttpRequest implements
        ResultFactory {


    public YBT_Classify_Sort_Template_Request(int callid) {
        // The tag string passed here is the same one the classify SMS request uses.
        super(callid, "template_new_classify_sort", "UTF-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_TEMPLATE_NEW_CLASSIFY_SORT);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag,
                                              int statusCode, Headers headers, String rawJsonResponse) {

        return new YBT_Classify_Sort_Template_Result(callid, tag, statusCode, rawJsonResponse);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag,
                                           int statusCode, Headers headers, Throwable error,
                                           String rawJsonResponse) {
        // The fail result keeps the headers and the error that are dropped on success.
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, rawJsonResponse);
        result.headers = headers;
        result.error = error;
        return result;
    }

}
