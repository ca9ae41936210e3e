/*
 * Builds the teacher leave submission request and maps its responses to result objects. The
 * constructor stores six leave fields and then sets resultMacker to this instance. addParams posts
 * each field under a key equal to its name, with leave_type sent as an int and leave_days as text.
 * geturlByMethod applies the leave-submit endpoint. A success body becomes a
 * YBT_AttndTchLeaveSubmintResult, and a failure becomes an HttpFailResult.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 老师请假提交请求
 */

public class YBT_AttndTchLeaveSubmintRequest extends HttpRequest implements ResultFactory{

    //机构ID
    public String org_id;
    //请假类型
    public int leave_type;
    //开始时间
    public String from_time;
    //结束时间
    public String end_time;
    //请假天数
    public String leave_days;
    //请假事由
    public String leave_whys;

    public YBT_AttndTchLeaveSubmintRequest(int methodCode, String org_id, int leave_type, String from_time, String end_time, String leave_days, String leave_whys)
    {
        super(methodCode, Constansss.METHOD_ATTEND_TCH_LEAVE_SUBMINT,"utf-8");

        this.org_id=org_id;
        this.leave_type=leave_type;
        this.from_time=from_time;
        this.end_time=end_time;
        this.leave_days=leave_days;
        this.leave_whys=leave_whys;

        resultMacker=this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ATTEND_TCH_LEAVE_SUBMINT);
    }

    /**
     * The server sees these key strings, not the Java field names, so a renamed field keeps
     * working only if its key string stays the same.
     */
    @Override
    public void addParams() {
        params.add("org_id",org_id);
        params.add("leave_type",leave_type);
        params.add("from_time",from_time);
        params.add("end_time",end_time);
        params.add("leave_days",leave_days);
        params.add("leave_whys",leave_whys);
    }

    @Override
    public HttpResultBase createSuccessResult(int btag, Object tag, int status, Headers resultHeaders, String str) {
        return new YBT_AttndTchLeaveSubmintResult(btag,tag,status,str);
    }

    @Override
    public HttpResultBase createFailResult(int btag, Object tag, int status, Headers resultHeaders, Throwable error, String str) {
        // The headers and the error are copied onto the fail result after it is built, because its
        // constructor takes only the tags, status and body.
        HttpFailResult result=new HttpFailResult(btag,tag,status,str);
        result.headers=resultHeaders;
        result.error=error;
        return result;
    }
}
