/*
 * Request for one page of templates matching either a typed keyword or a chosen hot word id.
 * geturlByMethod chooses the endpoint, and the choice depends only on whether searchWord is empty.
 * addParams sends the page, pageSize, searchWord and hotwordId. The search screen sets one of
 * searchWord and hotWordId and leaves the other null. Successes become
 * YBT_Template_Search_Content_Result. Failures become an HttpFailResult that keeps the headers and
 * the error.
 */
package cn.evrovik.teacher.activity.notice.template.network;

import android.text.TextUtils;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * Function:模板搜索内容
 */
public class YBT_Template_Search_Content_Request extends HttpRequest implements
        ResultFactory {

    /**
     * One-based page number; the search screen passes 1 on refresh and size/pageSize+1 on
     * load-more.
     */
    int pageNumber;
    int pageSize;
    String hotWordId;//热词id
    String searchWord;//关键词

    public YBT_Template_Search_Content_Request(int callid,
                                               String searchWord,
                                               String hotWordId,
                                               int pageNumber,
                                               int pageSize
    ) {
        super(callid, "template_search_hotwords", "UTF-8");
        resultMacker = this;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.searchWord = searchWord;
        this.hotWordId = hotWordId;
    }

    @Override
    public void geturlByMethod() {
        // A null or empty searchWord selects the hot word endpoint, even when hotWordId is also
        // null.
        if (TextUtils.isEmpty(searchWord)) {//无关键词时按热词搜索
            setUrl(Constansss.API_TEMPLATE_SEARCH_CONTENT_BY_HOTWORDSID);
        } else {//搜索关键词
            setUrl(Constansss.API_TEMPLATE_SEARCH_CONTENT_BY_KEYWORDS);
        }
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag,
                                              int statusCode, Headers headers, String rawJsonResponse) {
        return new YBT_Template_Search_Content_Result(callid, tag, statusCode, rawJsonResponse);
    }

    @Override
    public void addParams() {
        params.add("page", String.valueOf(pageNumber));
        params.add("pageSize", String.valueOf(pageSize));
        // Both search values are added every time, including the one the caller left null.
        params.add("searchWord", searchWord);
        params.add("hotwordId", hotWordId);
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
