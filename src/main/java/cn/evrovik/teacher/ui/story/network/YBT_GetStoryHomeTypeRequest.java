/*
 * Builds the parameterless story-type request. geturlByMethod sets STORY_HOME_TYPE, and addParams
 * adds nothing. The request is stored as resultMacker, so a success body is parsed into
 * YBT_GetStoryHomeTypeResult and a failure is wrapped in an HttpFailResult.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetStoryHomeTypeRequest extends HttpRequest implements ResultFactory{

    public YBT_GetStoryHomeTypeRequest(int id) {
        super(id, Constansss.STORY_HOME_TYPE, "utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_HOME_TYPE);
    }

    @Override
    public void addParams() {
    }

    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object tag, int statusCode, Headers headers, String result) {
        return new YBT_GetStoryHomeTypeResult(requestCode, tag,
                statusCode, result);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object tag,
                                           int statusCode, Headers headers, Throwable t, String responseStr) {
        // The failure result keeps status, raw body, headers and the throwable together for the
        // caller.
        HttpFailResult httpResult = new HttpFailResult(requestCode, tag,
                statusCode, responseStr);
        httpResult.headers = headers;
        httpResult.error = t;
        return httpResult;
    }
}
