/*
 * Builds the request that updates a student's first parent contact. The constructor stores unit,
 * student and contact ids, name, mobile, flag and snCode. addParams posts them as stu.id and con
 * fields to the modify-parent URL, and replies become XXT_ModifyParent_Result or HttpFailResult.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 新小通讯录：修改家长请求
 * **/
public class XXT_ModifyParent_Request extends HttpRequest implements ResultFactory {
    private String unitId;
    private String conId;
    private String stuId;
    private String conName;
    private String conMobile;
    private String conXXTFlag;
    private String snCode;

    /**
     * The name and tellcode arguments fill conName and conMobile; conXXTFlag and snCode are
     * strings passed through unchanged.
     */
    public XXT_ModifyParent_Request(int callid, String unitId, String stuId, String conId, String name, String tellcode, String conXXTFlag, String snCode) {
        super(callid, "xxt_modify_parent", "GBK");
        this.unitId = unitId;
        this.stuId = stuId;
        this.conId = conId;
        this.conName = name;
        this.conMobile = tellcode;
        this.conXXTFlag = conXXTFlag;
        this.snCode = snCode;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.API_XXT_MODIFYPARENT);
    }

    @Override
    public void addParams() {
        params.add("unitId", unitId);
        params.add("stu.id", stuId);
        params.add("con.id", conId);
        params.add("con.mobile", conMobile);
        params.add("con.name", conName);
        params.add("con.xxtFlag", conXXTFlag);
        // snCode is added without an empty check, so a null or blank code reaches params as it is.
        params.add("con.snCode", snCode);
        // The base addParams runs after these seven fields, so anything it adds comes after them.
        super.addParams();
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object method,
                                              int code, Headers headers, String content) {
        return new XXT_ModifyParent_Result(callid, method, code, content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object method,
                                           int code, Headers headers, Throwable error, String content) {
        HttpFailResult httpFailResult = new HttpFailResult(callid, method, code, content);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
