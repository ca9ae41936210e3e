/*
 * Sends a teacher's reply to a leave message and maps the response to result objects. The
 * constructor stores the reply content, ybt_id and time, and sets resultMacker to this instance.
 * geturlByMethod applies the class reply-leave endpoint, and addParams posts the three values. A
 * success body becomes a YBT_LeaveMsgReplyResult, and a failure becomes an HttpFailResult carrying
 * the headers and the error.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 老师回复请假消息
 */

public class YBT_LeaveMsgReplyRequest extends HttpRequest implements ResultFactory {

    public String content;
    public String ybt_id;
    public String time;

    public YBT_LeaveMsgReplyRequest(int btag, String content, String ybt_id,String time)
    {
        super(btag, Constansss.METHOD_ATTEND_CLASS_REPLY_LEAVE,"utf-8");
        resultMacker=this;
        this.content=content;
        this.ybt_id=ybt_id;
        this.time=time;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ATTEND_CLASS_REPLY_LEAVE);
    }

    @Override
    public void addParams() {
        params.add("content",content);
        params.add("ybt_id",ybt_id);
        // The time field is sent under the key leave_time, so the field name and the request key
        // differ; change them together with care.
        params.add("leave_time",time);
    }

    @Override
    public HttpResultBase createSuccessResult(int btag, Object tag, int status, Headers resultHeaders, String str) {
        return new YBT_LeaveMsgReplyResult(btag,tag,status,str);
    }

    @Override
    public HttpResultBase createFailResult(int btag, Object tag, int status, Headers resultHeaders, Throwable error, String str) {
        HttpFailResult result=new HttpFailResult(btag,tag,status,str);
        result.headers=resultHeaders;
        result.error=error;
        return result;
    }
}
