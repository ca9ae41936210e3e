/*
 * Looks up template keywords for one typed keyword. The keyword is the only form parameter and is
 * sent to the keyword endpoint. The request serves as its own ResultFactory, building
 * YBT_Template_Search_Keywords_Result on success and an HttpFailResult with headers and error on
 * failure.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_Template_Search_Keywords_Request extends HttpRequest implements ResultFactory {

    String keyword;

    public YBT_Template_Search_Keywords_Request(int tag, String keyword) {
        super(tag, "template_search_KeyWords","UTF-8");
        resultMacker = this;
        this.keyword=keyword;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_TEMPLATE_SEARCH_KEYWORDS);
    }

    @Override
    public HttpResultBase createSuccessResult(int tag, Object host, int statusCode, Headers headers, String response) {
        YBT_Template_Search_Keywords_Result result = new YBT_Template_Search_Keywords_Result(tag, host, statusCode, response);
        return result;
    }

    @Override
    public void addParams() {
        // Sent as given, null or empty included; this call has no paging.
        params.add("keyword", keyword);
    }

    @Override
    public HttpResultBase createFailResult(int tag, Object host, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(tag, host, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
