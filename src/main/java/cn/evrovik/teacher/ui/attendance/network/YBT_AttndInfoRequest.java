/*
 * Builds the request for one student's attendance detail on a given date and maps the reply. The
 * stu_id and date are sent under those keys. The detail endpoint constant is passed to the base
 * constructor and to setUrl in geturlByMethod. A successful reply is parsed into
 * YBT_AttndInfoResult, and a failed one becomes an HttpFailResult with the headers and error
 * stored.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/***
 * 获取学生考勤信息
 */
public class YBT_AttndInfoRequest extends HttpRequest implements ResultFactory {
    public String stu_id;
    public String date;

    public YBT_AttndInfoRequest(int flag, String stu_id, String date) {
        super(flag, Constansss.METHOD_ATTEND_STU_DETAIL_LIST, "utf-8");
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
    public HttpResultBase createSuccessResult(int requestCode, Object requst, int responseCode, Headers headers, String responseString) {
        // Headers are dropped on success; only the failure path keeps them.
        return new YBT_AttndInfoResult(requestCode, requst, responseCode, responseString);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object requst, int responseCode, Headers headers, Throwable e, String responseString) {
        HttpFailResult result = new HttpFailResult(requestCode, requst, responseCode, responseString);
        result.headers = headers;
        result.error = e;
        return result;
    }
}
