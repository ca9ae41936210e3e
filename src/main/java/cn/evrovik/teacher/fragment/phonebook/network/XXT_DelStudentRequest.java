/*
 * Builds the request that deletes a student from a unit. The constructor stores the student and
 * unit ids and registers itself as the result factory. addParams posts them as stuId and unitId to
 * the delete-student URL, and the two factory methods wrap a reply as XXT_DelStudentResult or
 * HttpFailResult.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 新小通讯录：删除学生请求
 * **/
public class XXT_DelStudentRequest extends HttpRequest implements ResultFactory {
    private String studentId;
    private String unitId;

    public XXT_DelStudentRequest(int callid, String sid, String uid) {
        super(callid, "xxt_del_student", "gb2312");
        studentId = sid;
        unitId = uid;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.API_XXT_DELSTUDENT);
    }

    @Override
    public void addParams() {
        params.add("stuId", studentId);
        params.add("unitId", unitId);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object method, int code, Headers headers, String content) {
        return new XXT_DelStudentResult(callid, method, code, content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object method, int code, Headers headers, Throwable error, String content) {
        // Status code and body go into the HttpFailResult constructor, and headers and the
        // throwable are attached afterwards, so a caller gets all four.
        HttpFailResult httpFailResult = new HttpFailResult(callid, method, code, content);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }


}
