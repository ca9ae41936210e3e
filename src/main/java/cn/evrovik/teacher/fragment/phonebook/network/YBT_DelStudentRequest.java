/*
 * Builds the UTF-8 request that removes a student from a unit, sending studentId and unitId, and
 * acts as its own result factory. The constructor stores both ids and points resultMacker at
 * itself. geturlByMethod picks the removal endpoint, and addParams writes the two fields. The
 * create methods wrap a success body in YBT_DelStudentResult, or a failure in an HttpFailResult.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_DelStudentRequest extends HttpRequest implements ResultFactory {

    private String studentId;
    private String unitId;

    public YBT_DelStudentRequest(int callid, String studentId, String unitId) {
        // The label "delstudent" differs from the endpoint constant set in geturlByMethod.
        super(callid, "delstudent", "utf-8");
        this.studentId = studentId;
        this.unitId = unitId;
        this.resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_REMOVESTUDENT);
    }

    @Override
    public void addParams() {
        params.add("studentId", studentId);
        params.add("unitId", unitId);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        return new YBT_DelStudentResult(callid, tag, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
