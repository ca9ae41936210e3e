/*
 * Request for one page of templates in a given sort, sent to the classify SMS endpoint with the
 * sortId, page and pageSize parameters. The constructor stores the paging values and assigns this
 * object to resultMacker, so the same object also builds the results. Successful responses become
 * YBT_Classify_Sms_Template_Result. Failures become an HttpFailResult that carries the response
 * headers and the error.
 */
package cn.evrovik.teacher.activity.notice.template.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_Classify_Sms_Template_Request extends HttpRequest implements
        ResultFactory {

    /**
     * Both values are sent as decimal strings in addParams; the page field is named pageNumber
     * here but sent as "page".
     */
    public int pageNumber;
    public int pageSize;
    public String sortId;
    public YBT_Classify_Sms_Template_Request(int callid,String sortId,
                                             int pageNumber,
                                             int pageSize
    ) {
        super(callid, "template_new_classify_sort", "UTF-8");
        resultMacker = this;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.sortId = sortId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_TEMPLATE_NEW_CLASSIFY_SMS);
    }

    @Override
    public void addParams() {
        params.add("sortId", sortId);
        params.add("page", String.valueOf(pageNumber));
        params.add("pageSize", String.valueOf(pageSize));
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag,
                                              int statusCode, Headers headers, String rawJsonResponse) {
        // The headers are not passed on for a successful result; only the raw JSON is parsed.
        return new YBT_Classify_Sms_Template_Result(callid, tag, statusCode, rawJsonResponse);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag,
                                           int statusCode, Headers headers, Throwable error,
                                           String rawJsonResponse) {
        // The headers and the error are copied onto the fail result so its receiver can inspect
        // them.
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, rawJsonResponse);
        result.headers = headers;
        result.error = error;
        return result;
    }

}
