/*
 * Builds the student attendance list request for one unit on one date and maps its reply. The
 * constructor's id goes to the base class, while the separate flag int is kept here and sent as a
 * parameter alongside unit_id and date. A success yields a YBT_AttendStuListResult, and a failure
 * an HttpFailResult with headers and error set.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_AttendStuListRequest extends HttpRequest implements ResultFactory {
    private String unit_id;
    private String date;
    /**
     * This is separate from the id given to the base constructor, and only addParams reads it.
     */
    private int flag;

    public YBT_AttendStuListRequest(int id, String unit_id, String date, int flag) {
        super(id, null, "utf-8");
        resultMacker = this;
        this.unit_id = unit_id;
        this.date = date;
        this.flag = flag;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ATTEND_STU_LIST);
    }

    @Override
    public void addParams() {
        params.add("unit_id", unit_id);
        params.add("date", date);
        params.add("flag", flag);
    }


    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object requst, int responseCode, Headers headers, String responseString) {
        return new YBT_AttendStuListResult(requestCode, requst, responseCode, responseString);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object requst, int responseCode, Headers headers, Throwable e, String responseString) {
        HttpFailResult result = new HttpFailResult(requestCode, requst, responseCode, responseString);
        result.headers = headers;
        result.error = e;
        return result;
    }
}
