/*
 * Adds and activates a student's first contact. The constructor stores the unit id, student id,
 * contact name, mobile number, status flag and a code, geturlByMethod selects the save-parent
 * endpoint, and addParams posts all six as form fields. The request is its own result factory,
 * producing an XXT_SaveParentResult on success and an HttpFailResult with headers and exception on
 * failure.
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
 *  第一联系人  添加开通
 */
public class XXT_SaveParentRequest extends HttpRequest implements ResultFactory{

    private String unitId;			//UNIT的ID
    private String stu_id;		//学生的ID
    private String con_name;		//联系人的name
    private String con_phone;		//联系人的电话号码
    private String con_xxtflag;
    private String snCode;

    public XXT_SaveParentRequest(Context context, int callId,String unitId,String stu_id,String con_name,String con_phone,String con_xxtflag,String snCode) {
        super(context, callId,"API_SAVEPARENT", "GBK");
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
        // The student id goes under stu.id here, whereas the delete and second-contact requests
        // use stuId.
        params.add("stu.id", stu_id);
        params.add("con.name", con_name);
        params.add("con.mobile", con_phone);
        params.add("con.xxtFlag", con_xxtflag);
        // Sent every time, unlike in XXT_EditStudentRequest, which leaves con.snCode out when the
        // code is null or empty.
        params.add("con.snCode", snCode);
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int httpCode, Headers headers, String content) {
        return new XXT_SaveParentResult(callId,tag,httpCode,content);
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object tag, int httpCode, Headers headers, Throwable exception, String content) {
        HttpFailResult result = new HttpFailResult(callId,tag,httpCode,content);
        result.headers = headers;
        result.error = exception;
        return result;
    }
}
