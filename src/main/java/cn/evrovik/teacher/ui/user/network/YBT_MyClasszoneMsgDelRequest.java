/*
 * Builds the request that deletes class zone messages at METHOD_MY_CLASSZONE_DELETE_SELETE. The
 * ids arrive through setMsgIds as one string and are posted unchanged as msgIds, so setMsgIds must
 * be called before the parameters are built. Acting as its own ResultFactory, the request yields
 * YBT_MyClasszoneMsgDelResponse or an HttpFailResult.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_MyClasszoneMsgDelRequest extends HttpRequest implements ResultFactory {
    /**
     * A single string; any joining of several ids into it is left to the caller.
     */
    private String msgIds;

    public YBT_MyClasszoneMsgDelRequest(int callId){
        super(callId, null, "utf-8");
        this.resultMacker = this;
    }

    public void setMsgIds(String msgIds) {
        this.msgIds = msgIds;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_MY_CLASSZONE_DELETE_SELETE);
    }

    @Override
    public void addParams() {
        // String concatenation turns a msgIds that was never set into the text null.
        params.add("msgIds",msgIds+"");
    }

    @Override
    public HttpResultBase createSuccessResult(int i, Object o, int i1, Headers headers, String s) {
        YBT_MyClasszoneMsgDelResponse response = new YBT_MyClasszoneMsgDelResponse(i, o, i1, s);
        return response;
    }

    @Override
    public HttpResultBase createFailResult(int i, Object o, int i1, Headers headers, Throwable throwable, String s) {
        HttpFailResult failResult = new HttpFailResult(i, o, i1, s);
        failResult.headers = headers;
        failResult.error = throwable;
        return failResult;
    }
}
