/*
 * Request for one page of SMS templates within a sort, sent as form parameters sortId, page and
 * pageSize to the classify-SMS template address. The request registers itself as its own result
 * factory, so the HTTP layer builds replies through createSuccessResult and createFailResult.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_Classify_Sms_Template_Request extends HttpRequest implements ResultFactory {
    public int pageSize;
    public int pageNumber;
    public String sortId;

    /**
     * type becomes the call id that callbacks compare against. onclickId is stored as sortId, and
     * size is stored as pageSize.
     */
    public YBT_Classify_Sms_Template_Request(int type, String onclickId, int pageNumber, int size) {
        super(type, "template_new_classify_sort", "UTF-8");
        // Setting itself as resultMacker is what routes replies to the two factory methods below.
        resultMacker = this;
        this.pageNumber = pageNumber;
        this.pageSize = size;
        this.sortId = onclickId;
    }

    @Override
    public void geturlByMethod() {
        String url = Constansss.API_TEMPLATE_NEW_CLASSIFY_SMS;
        setUrl(url);
    }

    @Override
    public void addParams() {
        params.add("sortId", sortId);
        // The page number goes out under the key "page", and both numbers are sent as decimal
        // strings.
        params.add("page", String.valueOf(pageNumber));
        params.add("pageSize", String.valueOf(pageSize));
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object position, int statusCode, Headers headers, String content) {
        return new YBT_Classify_Sms_Template_Result(callId, position, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object position, int statusCode, Headers headers, Throwable error, String content) {
        // Keeps the headers and the thrown error on the failure result, so callbacks can inspect
        // why the request failed.
        HttpFailResult result = new HttpFailResult(callId, position, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
