/*
 * Fetches the live-video access token from a URL constant. The request is its own ResultFactory: a
 * successful body goes to LiveUserTokenResult for parsing, and a failure becomes an HttpFailResult
 * holding status, body, headers and error.
 */
package cn.evrovik.teacher.ui.live.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class LiveUserTokenRequest extends HttpRequest implements ResultFactory{


    public LiveUserTokenRequest(int taskId) {
        super(taskId, null, "utf-8");
        // Sets this object as the result maker; its create methods are defined below.
        this.resultMacker = this;
    }

    public void geturlByMethod() {
        String url = Constansss.LIVE_VIDEO_ACCESS_TOKEN;

        // The constant is used unchanged, with no path or query added.
        this.setUrl(url);
    }

    /**
     * Empty, so this request adds no parameters of its own.
     */
    public void addParams() {

    }

    @Override
    public HttpResultBase createSuccessResult(int requestType, Object tag, int statusCode, Headers headers, String string) {
        // The headers are dropped, and only the body reaches the result.
        return new LiveUserTokenResult(requestType, tag, statusCode, string);
    }

    @Override
    public HttpResultBase createFailResult(int requestType, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(requestType, tag, statusCode, content);
        // HttpFailResult's constructor takes neither headers nor error, so both are set on its
        // fields afterwards.
        result.headers = headers;
        result.error = error;
        return result;
    }
}
