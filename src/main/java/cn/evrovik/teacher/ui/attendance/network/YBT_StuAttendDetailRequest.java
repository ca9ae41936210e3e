/*
 * Requests one student's attendance detail for a given date and maps the response to result
 * objects. The superclass gets null instead of an endpoint constant, and the student detail
 * endpoint is applied only in geturlByMethod. addParams sends stu_id and date. Since resultMacker
 * is set to this instance, success yields a YBT_StuAttendDetailResult, while failure yields an
 * HttpFailResult carrying the response headers and the Throwable.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 学生个人考勤详情
 */

public class YBT_StuAttendDetailRequest extends HttpRequest implements ResultFactory{
    private String stu_id;
    private String date;

    public YBT_StuAttendDetailRequest(int btag, String stu_id, String date) {
        super(btag, null,"utf-8");
        resultMacker=this;
        this.stu_id = stu_id;
        this.date = date;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ATTEND_STU_DETAIL_LIST);
    }

    @Override
    public void addParams() {
        params.add("stu_id",stu_id);
        params.add("date",date);
    }

    @Override
    public HttpResultBase createSuccessResult(int btag, Object tag, int status, Headers resultHeaders, String str) {
        return new YBT_StuAttendDetailResult(btag,tag,status,str);
    }

    @Override
    public HttpResultBase createFailResult(int btag, Object tag, int status, Headers resultHeaders, Throwable error, String str) {
        HttpFailResult result=new HttpFailResult(btag,tag,status,str);
        result.headers=resultHeaders;
        result.error=error;
        return result;
    }
}
