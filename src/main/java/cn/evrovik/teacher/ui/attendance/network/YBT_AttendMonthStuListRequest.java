/*
 * Builds the per-student monthly attendance request for one class and maps its reply. The class id
 * and month come from the constructor, and addParams sends them as unit_id and month. The URL
 * comes from the student attendance statistics constant. A success becomes
 * YBT_AttendMonthStuListResult, and a failure becomes an HttpFailResult holding the headers and
 * the throwable.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 学生月报接口
 */

public class YBT_AttendMonthStuListRequest extends HttpRequest implements ResultFactory {
    private String unit_id;//班级id
    private String month;

    public YBT_AttendMonthStuListRequest(int flag, String classId,String month) {
        super(flag, null, "utf-8");
        resultMacker = this;
        unit_id = classId;
        this.month =month;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ATTEND_CLASS_GETSTUATTENDTJ_);
    }

    @Override
    public void addParams() {
        params.add("unit_id", unit_id);
        params.add("month", month);
    }


    @Override
    public HttpResultBase createSuccessResult(int requestCode,Object requst, int responseCode, Headers headers, String responseString) {
        // Arguments are passed by position: requestCode fills the result's first slot and
        // responseCode its third, and the headers are not passed on.
        return new YBT_AttendMonthStuListResult(requestCode,requst,responseCode,responseString);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode,Object requst, int responseCode, Headers headers, Throwable e, String responseString) {
        HttpFailResult result = new HttpFailResult(requestCode,requst,responseCode,responseString);
        result.headers=headers;
        result.error=e;
        return result;
    }
}
