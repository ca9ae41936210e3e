/*
 * Sends a student attendance detail query for one student and date. The constructor keeps both
 * strings, and geturlByMethod sets the student detail endpoint. addParams posts the two values as
 * stu_id and date. The factory methods turn the reply into a parsed YBT_AttndInfoResult or a
 * HttpFailResult.
 */
package cn.evrovik.teacher.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_AttndInfoRequest extends HttpRequest implements ResultFactory {
    public String stu_id;
    public String date;
    public YBT_AttndInfoRequest(int callid, String stu_id, String date) {
        // The detail endpoint is given to the base constructor and set again by geturlByMethod.
        super(callid, Constansss.METHOD_ATTEND_STU_DETAIL_LIST, "utf-8");
        resultMacker = this;
        this.stu_id = stu_id;
        this.date = date;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ATTEND_STU_DETAIL_LIST);
    }

    @Override
    public void addParams() {
        params.add("stu_id", stu_id);
        params.add("date",date);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        return new YBT_AttndInfoResult(callid,tag,statusCode,content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        // Headers and the error are set on the fail result after construction.
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
