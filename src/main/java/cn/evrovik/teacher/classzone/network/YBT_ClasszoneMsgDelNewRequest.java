/*
 * Deletes one topic message by msgId, with the id and a list position given at construction. Only
 * msgId is posted. The position stays local and is passed to YBT_ClasszoneMsgDelNewResponse on
 * success, so the caller can drop the matching row. A failure produces an HttpFailResult with the
 * code, body, headers and throwable.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 删除主题
 */
public class YBT_ClasszoneMsgDelNewRequest extends HttpRequest implements ResultFactory {
    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_MSG_DEL);
    }

    public YBT_ClasszoneMsgDelNewRequest(int callid,int msgId,int position) {
        super(callid, null, "utf-8");
        this.resultMacker = this;
        this.msgId=msgId;
        this.position=position;
    }

    private int msgId;
    /**
     * Never sent to the server; it only rides along into the response struct's position field.
     */
    private int position;

    @Override
    public void addParams() {
        params.add("msgId",""+msgId);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int code, Headers header, String content) {
        return new YBT_ClasszoneMsgDelNewResponse(callid, tag, code, content,position);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int code, Headers header, Throwable t, String content) {
        HttpFailResult result = new HttpFailResult(callid, tag, code, content);
        result.headers = header;
        result.error = t;
        return result;
    }
}
