/*
 * Builds the delete-student call. The constructor keeps a student id and a unit id, geturlByMethod
 * points the request at the delete endpoint, and addParams sends both ids as form fields. The
 * request is its own result factory: a successful response becomes an XXT_DelStudentResult, and a
 * failed one becomes an HttpFailResult carrying the headers and the exception.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

/**
 * 删除学生
 */
public class XXT_DelStudentRequest extends HttpRequest implements ResultFactory{

    private String studentId;
    private String unitId;

    public XXT_DelStudentRequest(Context context, int callId,String studentId,String unitId) {
        super(context, callId,"xxt_del_student", "gb2312");
        this.studentId = studentId;
        this.unitId = unitId;
        // The request acts as its own ResultFactory, so the two create methods below decide which
        // result types callers receive.
        this.resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_XXT_DELSTUDENT);
    }

    @Override
    public void addParams() {
        params.add("stuId", studentId);
        params.add("unitId", unitId);
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int httpCode, Headers headers, String content) {
        return new XXT_DelStudentResult(callId,tag,httpCode,content);
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object tag, int httpCode, Headers headers, Throwable exception, String content) {
        HttpFailResult result = new HttpFailResult(callId,tag,httpCode,content);
        result.headers = headers;
        result.error = exception;
        return result;
    }
}
