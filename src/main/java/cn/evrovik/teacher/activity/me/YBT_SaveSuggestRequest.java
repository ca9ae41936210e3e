/*
 * Sends the user's feedback text as the supportMsg parameter to the save-suggestion endpoint, and
 * is its own ResultFactory. A successful reply is parsed into YBT_SaveSuggestResult. A failure
 * becomes an HttpFailResult holding status, body, headers and the error.
 */
package cn.evrovik.teacher.activity.me;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 保存反馈意见
 */
public class YBT_SaveSuggestRequest extends HttpRequest implements ResultFactory {
    private String supportMsg;

    public YBT_SaveSuggestRequest(int callId, String supportMsg) {
        super(callId, Constansss.API_SAVE_SUGGEST, "utf-8");
        // supportMsg is stored as given and only read in addParams, so the value sent is the one
        // passed here. No length or empty check is made.
        this.supportMsg = supportMsg;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_SAVE_SUGGEST);
    }

    @Override
    public void addParams() {
        params.add("supportMsg", supportMsg);
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int statusCode, Headers headers, String content) {
        return new YBT_SaveSuggestResult(callId, tag, statusCode, content);

    }

    @Override
    public HttpResultBase createFailResult(int callId, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(callId, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
