/*
 * Builds the request that removes a parent contact from a student. The constructor stores student,
 * unit and contact ids and registers itself as the result factory. addParams posts the ids as
 * stuId, unitId and conId to the delete-parent URL, and replies become a delete result or an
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
 *新小通讯录：删除家长请求
 * **/
public class XXT_DelParentRequest extends HttpRequest implements ResultFactory {
    private String studentId;
    private String unitId;
    private String conId;

    public XXT_DelParentRequest(int callid, String sid, String uid,String cid) {
        // Passes the method name xxt_del_student with gb2312, the same pair the student-delete
        // request uses.
        super(callid, "xxt_del_student","gb2312");
        studentId = sid;
        unitId = uid;
        conId = cid;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.API_XXT_DEL_PARENT);
    }

    @Override
    public void addParams() {
        params.add("stuId",studentId);
        params.add("unitId",unitId);
        params.add("conId",conId);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object method, int code, Headers headers, String content) {
        // Replies are parsed by XXT_DelStudentResult, so callers read datas._rc from that type,
        // not from XXT_DelParentResult.
        return new XXT_DelStudentResult(callid,method,code,content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object method, int code, Headers headers, Throwable error, String content) {
        HttpFailResult httpFailResult = new HttpFailResult(callid, method, code, content);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
