/*
 * Builds the parameterless like-list request. geturlByMethod sets STORY_HOME_LIKE, and the request
 * is its own result factory through resultMacker. A success body is handed to
 * YBT_GetStoryHomeLikeResult for parsing; a failure yields an HttpFailResult with the status,
 * body, headers and throwable.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetStoryHomeLikeListRequest extends HttpRequest implements ResultFactory{

    public YBT_GetStoryHomeLikeListRequest(int id) {
        super(id, Constansss.STORY_HOME_LIKE, "utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_HOME_LIKE);
    }

    @Override
    public void addParams() {
    }

    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object tag, int statusCode, Headers headers, String result) {
        return new YBT_GetStoryHomeLikeResult(requestCode, tag,
                statusCode, result);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object tag,
                                           int statusCode, Headers headers, Throwable t, String responseStr) {
        // The throwable and headers are set on the result after construction, since the
        // constructor takes only code, tag, status and body.
        HttpFailResult httpResult = new HttpFailResult(requestCode, tag,
                statusCode, responseStr);
        httpResult.headers = headers;
        httpResult.error = t;
        return httpResult;
    }
}
