/*
 * Sends a per-student monthly calendar query. The constructor keeps the student id and month, and
 * addParams posts them as stu_id and month. The factory methods turn the reply into a parsed
 * YBT_AttndCalendarResult or a HttpFailResult. It targets the same endpoint constant as the class
 * calendar request but sends stu_id instead of unit_id.
 */
package cn.evrovik.teacher.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_AttndCalendarRequest extends HttpRequest implements ResultFactory {
    public String stu_id;
    public String time;
    public YBT_AttndCalendarRequest(int callid ,String stu_id,String time) {
        // Unlike the null-endpoint requests, the endpoint constant is passed to the base and also
        // set again in geturlByMethod.
        super(callid, Constansss.METHOD_ATTEND_CLASS_CALENDAR_LIST, "utf-8");
        resultMacker = this;
        this.stu_id = stu_id;
        this.time = time;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ATTEND_CLASS_CALENDAR_LIST);
    }

    @Override
    public void addParams() {
        params.add("stu_id",stu_id);
        params.add("month", time);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        return new YBT_AttndCalendarResult(callid,tag,statusCode,content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
