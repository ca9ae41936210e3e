/*
 * Builds the story search request. The constructor stores keyword, type and page, geturlByMethod
 * sets STORY_SEARCH_LIST, and addParams sends all three. The request is its own resultMacker, so a
 * success body is parsed into YBT_GetStorySearchListResult, and a failure becomes an
 * HttpFailResult with headers and throwable.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetStorySearchListRequest extends HttpRequest implements ResultFactory {

    /**
     * //参数
     */
    private String keyword;
    private int type;
    private int page;

    public YBT_GetStorySearchListRequest(int id, String keyword,int type, int page) {
        super(id, Constansss.STORY_FIRST_STORE, "utf-8");
        // resultMacker is set before the fields here; the order does not matter, since nothing
        // reads them in the constructor.
        resultMacker = this;
        this.keyword = keyword;
        this.type = type;
        this.page = page;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_SEARCH_LIST);
    }

    @Override
    public void addParams() {
        // For keyword "cat", type 1 and page 3 the parameters are keyword=cat, type=1 and page=3.
        // The keyword is passed as given, with no null or blank check.
        params.add("keyword", keyword);
        params.add("type", type);
        params.add("page", page);

    }

    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object tag,
                                              int statusCode, Headers headers, String responseStr) {
        return new YBT_GetStorySearchListResult(requestCode, tag,
                statusCode, responseStr);
    }


    @Override
    public HttpResultBase createFailResult(int requestCode, Object tag,
                                           int statusCode, Headers headers, Throwable t, String responseStr) {
        HttpFailResult httpResult = new HttpFailResult(requestCode, tag,
                statusCode, responseStr);
        httpResult.headers = headers;
        httpResult.error = t;
        return httpResult;
    }

}
