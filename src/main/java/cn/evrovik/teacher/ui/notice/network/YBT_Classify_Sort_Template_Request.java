/*
 * Request for the list of template sort categories, sent to the classify-sort address. It acts as
 * its own result factory, building a typed sort result on success and a generic failure result
 * otherwise.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_Classify_Sort_Template_Request extends HttpRequest implements ResultFactory {

    /**
     * Takes only the call id; this class adds no parameters of its own.
     */
    public YBT_Classify_Sort_Template_Request(int type) {
        super(type, "template_new_classify_sort", "UTF-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        String url = Constansss.API_TEMPLATE_NEW_CLASSIFY_SORT;
        setUrl(url);
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object position, int statusCode, Headers headers, String content) {
        return new YBT_Classify_Sort_Template_Result(callId, position, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object position, int statusCode, Headers headers, Throwable error, String content) {
        // Carries the headers and the error along with the status code and body.
        HttpFailResult result = new HttpFailResult(callId, position, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
