/*
 * Builds the parameterless search-recommend request. geturlByMethod sets STORY_SEARCH_RECOMMEND,
 * addParams adds nothing, and the request is stored as resultMacker. A success body is parsed into
 * YBT_GetStorySearchRecommendResult, while a failure becomes an HttpFailResult carrying status,
 * body, headers and throwable.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetStorySearchRecommendRequest extends HttpRequest implements ResultFactory {

    public YBT_GetStorySearchRecommendRequest(int id) {
        super(id, Constansss.STORY_FIRST_STORE, "utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_SEARCH_RECOMMEND);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object tag,
                                              int statusCode, Headers headers, String responseStr) {
        return new YBT_GetStorySearchRecommendResult(requestCode, tag,
                statusCode, responseStr);
    }


    @Override
    public HttpResultBase createFailResult(int requestCode, Object tag,
                                           int statusCode, Headers headers, Throwable t, String responseStr) {
        // Headers and the error are set on the result after it is built.
        HttpFailResult httpResult = new HttpFailResult(requestCode, tag,
                statusCode, responseStr);
        httpResult.headers = headers;
        httpResult.error = t;
        return httpResult;
    }

    @Override
    public void addParams() {

    }
}
