/*
 * Builds a GBK-encoded request to API_XXT_MODIFYSTUDENTPRE with a student id and a unit id, acting
 * as its own result factory. A successful body is parsed into an XXT_ModifyStudentPre_Result,
 * whose struct holds the student's name, gender and both contacts; a failure becomes an
 * HttpFailResult with the headers and the error.
 */
package cn.evrovik.teacher.fragment.phonebook.modify;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class XXT_ModifyStudentPre_Request extends HttpRequest implements ResultFactory {
    private String stuId, unitId;

    /**
     * The arguments come as stuId then unitId, the reverse of XXT_ModifyStudent_Request, which
     * takes unitId first. Both are strings, so swapping them still compiles.
     */
    public XXT_ModifyStudentPre_Request(Context ctx, int callId, String stuId, String unitId) {
        super(ctx, callId, "xxt_modify_student_pre", "GBK");
        this.stuId = stuId;
        this.unitId = unitId;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_XXT_MODIFYSTUDENTPRE);
    }

    @Override
    public void addParams() {
        params.add("stuId", stuId);
        params.add("unitId", unitId);
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int httpStatusCode, Headers responseHeaders, String result) {
        return new XXT_ModifyStudentPre_Result(callId, tag, httpStatusCode, result);
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object tag, int httpStatusCode, Headers responseHeaders, Throwable error, String result) {
        HttpFailResult failResult = new HttpFailResult(callId, tag, httpStatusCode, result);
        failResult.headers = responseHeaders;
        failResult.error = error;
        return failResult;
    }
}
