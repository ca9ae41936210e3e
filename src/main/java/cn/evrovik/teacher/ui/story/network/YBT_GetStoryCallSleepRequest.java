/*
 * Requests story and journal data for an optional id. A success is parsed into a
 * YBT_GetStoryCallSleepResult, and a failure becomes an HttpFailResult with the headers and cause.
 * geturlByMethod sets STORY_CALL_SLEEP, a different constant from the STORY_HOT_PALY given to the
 * constructor.
 */
package cn.evrovik.teacher.ui.story.network;

import android.text.TextUtils;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetStoryCallSleepRequest extends HttpRequest implements ResultFactory {

    public String id;

    public YBT_GetStoryCallSleepRequest(int requestId, String id) {
        super(requestId, Constansss.STORY_HOT_PALY, "utf-8");
        this.id = id;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_CALL_SLEEP);
    }

    @Override
    public void addParams() {
        // The id key is added only when id is non-null and non-empty. A request built with ""
        // therefore sends no id, and so does one built with null.
        if ( !TextUtils.isEmpty(id) ) {
            params.add("id", id);
        }
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object tag, int resultCode, Headers headers, String resultString) {
        return new YBT_GetStoryCallSleepResult(requestId, tag, resultCode, resultString);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object tag, int resultCode, Headers headers, Throwable cause, String resultString) {
        HttpFailResult result = new HttpFailResult(requestId, tag, resultCode, resultString);
        result.headers = headers;
        result.error = cause;
        return result;
    }

}
