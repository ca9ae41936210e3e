/*
 * Despite its name, this class is a request, not a response. It sends a keyword, age stage, page
 * and page size to the STORY_SEARCH_RESULT endpoint. All four values are fixed in the constructor.
 * The success reply is wrapped in a YBT_GetCollectStoryResult, and failures in an HttpFailResult.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_StorySearchListResponse extends HttpRequest implements
        ResultFactory {
    /**
     * keyword and ageStage are public and can be changed after construction; page and pageSize
     * cannot.
     */
    public String keyword;
    public int ageStage;
    private int page;
    private int pageSize;

    public YBT_StorySearchListResponse(int requestId, String keyword,
                                       int ageStage, int page, int pageSize) {
        // The URL passed here is the same constant that geturlByMethod sets again later.
        super(requestId, Constansss.STORY_SEARCH_RESULT, "utf-8");
        this.keyword = keyword;
        this.ageStage = ageStage;
        this.page = page;
        this.pageSize = pageSize;
        this.resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.STORY_SEARCH_RESULT);
    }

    @Override
    public void addParams() {
        // The three int values are passed to params.add as ints, with no string conversion in this
        // class.
        params.add("keyword", keyword);
        params.add("ageStage", ageStage);
        params.add("page", page);
        params.add("pageSize", pageSize);
    }

    @Override
    public HttpResultBase createSuccessResult(int a_methodId, Object a_tag,
                                              int a_statusCode, Headers headers, String a_resultStr) {
        // The search reply is parsed by YBT_GetCollectStoryResult, so search results share the
        // collected-story result type.
        return new YBT_GetCollectStoryResult(a_methodId, a_tag, a_statusCode,
                a_resultStr);
    }

    @Override
    public HttpResultBase createFailResult(int a_responseID, Object a_tag,
                                           int a_responseCode, Headers headers, Throwable error,
                                           String a_resultStr) {
        // A failure keeps the headers and the error with the raw body and status code.
        HttpFailResult result = new HttpFailResult(a_responseID, a_tag,
                a_responseCode, a_resultStr);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
