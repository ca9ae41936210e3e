/*
 * Sends a personal attendance query for one student and date. The constructor keeps both strings,
 * and geturlByMethod sets the student detail endpoint. addParams posts the two values as stu_id
 * and date. The success factory builds a YBT_StuAttendDetailResult and the fail factory builds a
 * HttpFailResult.
 */
package cn.evrovik.teacher.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 个人考勤接口
 *
 */
public class YBT_StuAttendDetailRequest extends HttpRequest implements ResultFactory {
    private String stu_id;
    private String date;
    public YBT_StuAttendDetailRequest(int callid, String stu_id, String date) {
        // The endpoint argument is null here, unlike YBT_AttndInfoRequest, which hits the same
        // endpoint with the same parameters; the URL comes from geturlByMethod.
        super(callid, null, "utf-8");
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
        params.add("date", date);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        return new YBT_StuAttendDetailResult(callid,tag,statusCode,content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        // As in the sibling requests, headers and the error are copied onto the fail result after
        // it is built.
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
