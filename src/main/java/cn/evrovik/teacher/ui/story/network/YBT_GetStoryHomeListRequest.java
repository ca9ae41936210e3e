/*
 * Builds the parameterless home-page request. geturlByMethod sets STORY_HOME_PAGE as the address,
 * and no parameters are sent. The request is stored as its own resultMacker, so a success body
 * becomes a YBT_GetStoryHomeResult and a failure becomes an HttpFailResult with status, body,
 * headers and throwable.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetStoryHomeListRequest extends HttpRequest implements ResultFactory{

    public YBT_GetStoryHomeListRequest(int id) {
        super(id, Constansss.STORY_FIRST_STORE, "utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        // The address sent is whatever setUrl receives here.
        setUrl(Constansss.STORY_HOME_PAGE);
    }

    @Override
    public void addParams() {

    }

    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object tag,
                                              int statusCode, Headers headers, String result) {
        return new YBT_GetStoryHomeResult(requestCode, tag,
                statusCode, result);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object tag,
                                           int statusCode, Headers headers, Throwable t, String responseStr) {
        // The fail result gets headers and the error after construction.
        HttpFailResult httpResult = new HttpFailResult(requestCode, tag,
                statusCode, responseStr);
        httpResult.headers = headers;
        httpResult.error = t;
        return httpResult;
    }
}
