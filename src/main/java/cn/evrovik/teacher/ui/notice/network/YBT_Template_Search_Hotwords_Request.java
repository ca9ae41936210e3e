/*
 * Fetches one page of template hot words. geturlByMethod sets the hot-words endpoint, and
 * addParams sends only page and pageSize. It acts as its own ResultFactory, turning success bodies
 * into YBT_Template_Search_Hotwords_Result and failures into an HttpFailResult with headers and
 * throwable.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_Template_Search_Hotwords_Request extends HttpRequest implements ResultFactory {

    /**
     * Package-private paging values, read by addParams when the form is built.
     */
    int pageNumber;
    int pageSize;

    public YBT_Template_Search_Hotwords_Request(int tag,int pageNumber, int pageSize) {
        super(tag, "template_search_content", "UTF-8");
        resultMacker = this;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_TEMPLATE_SEARCH_HOTWORDS);
    }

    @Override
    public HttpResultBase createSuccessResult(int tag, Object host, int statusCode, Headers headers, String response) {
        YBT_Template_Search_Hotwords_Result result = new YBT_Template_Search_Hotwords_Result(tag, host, statusCode, response);
        return result;
    }


    @Override
    public void addParams() {
        // Sent as decimal strings: page 3 and size 10 become "3" and "10".
        params.add("page", String.valueOf(pageNumber));
        params.add("pageSize", String.valueOf(pageSize));
    }

    @Override
    public HttpResultBase createFailResult(int tag, Object host, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(tag, host, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
