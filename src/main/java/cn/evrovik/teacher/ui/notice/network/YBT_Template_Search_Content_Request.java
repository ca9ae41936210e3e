/*
 * Searches templates with paging, either by a typed keyword or by a chosen hot word.
 * geturlByMethod picks the endpoint from searchWord alone, while addParams sends page, pageSize,
 * searchWord and hotwordId whichever endpoint is used. The request is its own ResultFactory and
 * returns YBT_Template_Search_Content_Result on success.
 */
package cn.evrovik.teacher.ui.notice.network;

import android.text.TextUtils;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_Template_Search_Content_Request extends HttpRequest implements ResultFactory {

    int pageNumber;
    int pageSize;
    String searchWord;
    String hotWordId;

    public YBT_Template_Search_Content_Request(int tag, String searchWord, String hotWordId, int pageNumber, int pageSize) {
        super(tag, "template_search_hotwords", "UTF-8");
        resultMacker = this;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.searchWord = searchWord;
        this.hotWordId = hotWordId;

    }

    @Override
    public void geturlByMethod() {
        // TextUtils.isEmpty treats null and "" alike, and either one selects the hot-word
        // endpoint. hotWordId plays no part in this choice: searchWord "math" with a hotWordId set
        // still goes to the keyword endpoint.
        if(TextUtils.isEmpty(searchWord)){
            setUrl(Constansss.API_TEMPLATE_SEARCH_CONTENT_BY_HOTWORDSID);
        }else{
            setUrl(Constansss.API_TEMPLATE_SEARCH_CONTENT_BY_KEYWORDS);
        }
    }

    @Override
    public HttpResultBase createSuccessResult(int tag, Object host, int statusCode, Headers headers, String response) {
        YBT_Template_Search_Content_Result result = new YBT_Template_Search_Content_Result(tag, host, statusCode, response);
        return result;
    }

    @Override
    public void addParams() {
        params.add("page", String.valueOf(pageNumber));
        params.add("pageSize", String.valueOf(pageSize));
        // Both are added whether or not they are empty, so the server also receives the one the
        // chosen endpoint does not search by.
        params.add("searchWord", searchWord);
        params.add("hotwordId", hotWordId);
    }

    @Override
    public HttpResultBase createFailResult(int tag, Object host, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(tag, host, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
