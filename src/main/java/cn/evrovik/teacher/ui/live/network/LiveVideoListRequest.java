/*
 * Fetches the live device list from a URL constant. The request is its own ResultFactory: a
 * successful body goes to LiveVideoListResult for parsing, and a failure becomes an HttpFailResult
 * holding status, body, headers and error.
 */
package cn.evrovik.teacher.ui.live.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class LiveVideoListRequest extends HttpRequest implements ResultFactory {


    public LiveVideoListRequest(int taskId) {
        super(taskId, null, "utf-8");
        // Sets this object as the result maker; its create methods are defined below.
        this.resultMacker = this;
    }

    public void geturlByMethod() {
        String url = Constansss.LIVE_VIDEO_DEVICE_LIST;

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
        return new LiveVideoListResult(requestType, tag, statusCode, string);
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
