/*
 * Request for a page of templates of one type, identified by mtFlag and sent to the new-template
 * endpoint. The constructor stores the type and the paging values and assigns this object to
 * resultMacker, so it also builds its own results. addParams sends mtFlag as "type" along with the
 * page and pageSize. Successes become YBT_TemplateNew_Result. Failures become an HttpFailResult
 * that keeps the headers and the error.
 */
package cn.evrovik.teacher.activity.notice.template.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * Function:模板
 */
public class YBT_TemplateNew_Request extends HttpRequest implements
        ResultFactory {

    public int pageNumber;
    public int pageSize;
    public int mtFlag;
    /**
     * Two flag values that callers can pass as mtFlag; they are plain static fields, not final.
     */
    public static int T_TJ_FLAG = 1;
    public static int T_PH_FLAG = 2;

    public YBT_TemplateNew_Request(int callid, int mtFlag,
                                   int pageNumber,
                                   int pageSize
    ) {
        super(callid, "template_new", "UTF-8");
        this.mtFlag = mtFlag;
        resultMacker = this;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_TEMPLATE_NEW);
    }

    @Override
    public void addParams() {
        // All three values are sent as decimal strings; pageNumber goes out under the name "page".
        params.add("type", String.valueOf(mtFlag));
        params.add("page", String.valueOf(pageNumber));
        params.add("pageSize", String.valueOf(pageSize));
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag,
                                              int statusCode, Headers headers, String rawJsonResponse) {
        return new YBT_TemplateNew_Result(callid, tag, statusCode, rawJsonResponse);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag,
                                           int statusCode, Headers headers, Throwable error,
                                           String rawJsonResponse) {
        // The headers and the error are attached so the receiver of the failure can inspect them.
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, rawJsonResponse);
        result.headers = headers;
        result.error = error;
        return result;
    }

}
