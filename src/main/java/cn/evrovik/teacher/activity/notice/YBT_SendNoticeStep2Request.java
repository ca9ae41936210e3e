/*
 * Builds the confirmation request that follows a notice send. It carries notifyMsgId and xxtMsgId
 * as form parameters to the confirm endpoint, and, as its own ResultFactory, turns a success into
 * a YBT_SendNoticeStep2Result or a failure into an HttpFailResult.
 */
package cn.evrovik.teacher.activity.notice;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_SendNoticeStep2Request extends HttpRequest implements ResultFactory {
    public Context ctx;
    public String notifyMsgId;
    public String xxtMsgId;

    public YBT_SendNoticeStep2Request(Context ctx, int callid, String notifyMsgId, String xxtMsgId) {
        // The ids are stored as fields here and are only read when addParams runs.
        super(ctx, callid, "notice_confirm", "utf-8");
        this.ctx = ctx;
        this.notifyMsgId = notifyMsgId;
        this.xxtMsgId = xxtMsgId;

        // The inherited resultMacker points at this instance, so the two create methods below
        // build the results.
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_SENDNOTICE_CONFIREM);
    }

    @Override
    public void addParams() {
        // The base parameters go in first, then the two ids; the send request does not make this
        // call.
        super.addParams();
        params.add("notifyMsgId", notifyMsgId);
        params.add("xxtMsgId", xxtMsgId);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        return new YBT_SendNoticeStep2Result(callid, tag, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        // Headers and error are copied onto the failure so the caller sees the full response.
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
