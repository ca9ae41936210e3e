/*
 * Sends one zone member's send-flag setting, given by quan, user and flag ids, and wraps the reply
 * as a YBT_ClasszoneUserSettingResponse. The three ids are ints filled in through setters before
 * addParams turns them into text. An id that is never set is sent as "0", since int fields start
 * at zero. Failures become an HttpFailResult with the headers and the error attached.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneUserSettingRequest extends HttpRequest implements ResultFactory {
    private int quanId;
    private int ybtId;
    private int sendFlag;

    public YBT_ClasszoneUserSettingRequest(int what) {
        super(what,null,"utf-8");
        resultMacker = this;
    }
    public void setQuanId(int quanId) {
        this.quanId = quanId;
    }

    public void setYbtId(int ybtId) {
        this.ybtId = ybtId;
    }

    /**
     * The setter name is spelled sendFag, but it writes the sendFlag field that addParams sends.
     */
    public void setSendFag(int sendFag){
        this.sendFlag = sendFag;
    }
    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_USER_SETTING);
    }

    @Override
    public void addParams() {
        // String.valueOf gives plain decimal text, so quanId 12 is sent as "12", and a negative
        // value keeps its minus sign.
        params.add("quanId",String.valueOf(quanId));
        params.add("ybtId",String.valueOf(ybtId));
        params.add("sendFlag",String.valueOf(sendFlag));
    }

    @Override
    public HttpResultBase createSuccessResult(int what, Object tag, int state, Headers headers, String result) {
        return new YBT_ClasszoneUserSettingResponse(what,tag,state,result);
    }

    @Override
    public HttpResultBase createFailResult(int what, Object tag, int state, Headers headers, Throwable error, String result) {
        HttpFailResult res = new HttpFailResult(what,tag,state,result);
        res.headers = headers;
        res.error = error;
        return res;
    }
}
