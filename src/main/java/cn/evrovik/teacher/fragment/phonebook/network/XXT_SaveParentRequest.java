/*
 * Builds the request that adds a guardian for a student in a unit, sending name, mobile, flag and
 * snCode encoded as GBK, and acts as its own result factory. The constructor stores the six inputs
 * and sets resultMacker to itself. geturlByMethod chooses the endpoint, and addParams copies the
 * stored values into six form fields. The create methods wrap a success body in
 * XXT_SaveParentResult, or a failure in an HttpFailResult with the headers and error attached.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/***
 * 添加监护人 网络请求
 *
 */
public class XXT_SaveParentRequest extends HttpRequest implements ResultFactory {

    private String unitId;
    private String stu_id;
    private String con_name;
    private String con_phone;
    private String con_xxtflag;
    private String snCode;


    public XXT_SaveParentRequest(int callid, String unitId, String stu_id, String con_name, String con_phone, String con_xxtflag, String snCode) {
        super(callid, "API_SAVEPARENT", "GBK");
        this.unitId = unitId;
        this.stu_id = stu_id;
        this.con_name = con_name;
        this.con_phone = con_phone;
        this.con_xxtflag = con_xxtflag;
        this.snCode = snCode;
        this.resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_XXT_SAVEPARENT);
    }

    @Override
    public void addParams() {
        params.add("unitId", unitId);
        // Unlike the second-contact request, the student id goes under the dotted key "stu.id",
        // and the contact fields go under the "con." prefix, with "xxtFlag" in camel case.
        params.add("stu.id", stu_id);
        params.add("con.name", con_name);
        params.add("con.mobile", con_phone);
        params.add("con.xxtFlag", con_xxtflag);
        params.add("con.snCode", snCode);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        return new XXT_SaveParentResult(callid, tag, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
