/*
 * This class is the request, not a response. It asks STORY_SEARCH_KEYWORD for the search keyword
 * list with no parameters. It builds a YBT_SearchWordListResult from a successful body, or an
 * HttpFailResult with the headers and error attached on failure.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_SearchWordListResponse extends HttpRequest implements ResultFactory {

    public YBT_SearchWordListResponse(int requestId) {
        super(requestId, Constansss.STORY_SEARCH_KEYWORD, "utf-8");
        // Registers this object as the ResultFactory, so the create methods below shape the reply.
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_SEARCH_KEYWORD);
    }

    @Override
    public void addParams() {

    }

    @Override
    public HttpResultBase createSuccessResult(int requestid, Object callBackData, int httpCode, Headers headers, String content) {
        return new YBT_SearchWordListResult(requestid, callBackData, httpCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int requestid, Object callBackData, int httpCode, Headers headers, Throwable socketExc, String content) {
        HttpFailResult result = new HttpFailResult(requestid, callBackData, httpCode, content);
        result.headers = headers;
        result.error = socketExc;
        return result;
    }
}
