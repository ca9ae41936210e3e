/*
 * Builds the parameterless request for the like-setting word list. geturlByMethod sets
 * STORY_HOME_LIKE_SET, addParams adds nothing, and the request is stored as its own resultMacker.
 * A success body is parsed by YBT_GetStoryHomeLikeSetResult, while a failure is wrapped in an
 * HttpFailResult carrying the headers and throwable.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetStoryHomeLikeSetListRequest extends HttpRequest implements ResultFactory{

    public YBT_GetStoryHomeLikeSetListRequest(int id) {
        super(id, Constansss.STORY_HOME_LIKE_SET, "utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_HOME_LIKE_SET);
    }

    @Override
    public void addParams() {
    }

    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object tag, int statusCode, Headers headers, String result) {
        return new YBT_GetStoryHomeLikeSetResult(requestCode, tag,
                statusCode, result);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object tag,
                                           int statusCode, Headers headers, Throwable t, String responseStr) {
        // On failure the raw response text is kept as the body, along with the status code.
        HttpFailResult httpResult = new HttpFailResult(requestCode, tag,
                statusCode, responseStr);
        httpResult.headers = headers;
        httpResult.error = t;
        return httpResult;
    }
}
