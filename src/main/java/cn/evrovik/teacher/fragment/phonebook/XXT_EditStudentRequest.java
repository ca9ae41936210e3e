/*
 * Sends the add-or-edit-student form. The constructor stores the student name, the unit id, up to
 * two contacts, an optional code and an integer flag; geturlByMethod selects the add-student
 * endpoint, and addParams turns the stored values into form fields. Optional fields are sent only
 * when present. The request is its own result factory, producing an XXT_EditStudentResult on
 * success and an HttpFailResult on failure.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.text.TextUtils;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

/**
 *  添加学生   修改学生
 */
public class XXT_EditStudentRequest extends HttpRequest implements ResultFactory{

    private String unitId;
    private String studentName;
    private String firstName;
    private String firstPhone;
    private String secondName;
    private String secondPhone;
    private String stu_gender;
    private String sncode;

    /**
     * Sent as con.xxtFlag in decimal text, so 1 becomes "1".
     */
    private int flag;

    public XXT_EditStudentRequest(Context context, int callId, String studentName, String unitId, String firstName,
                                  String firstPhone, String secondName, String secondPhone,String sncode,int flag) {
        super(context, callId,"xxt_add_student", "gb2312");
        this.unitId = unitId;
        this.studentName = studentName;
        this.firstName = firstName;
        this.firstPhone = firstPhone;
        this.secondName = secondName;
        this.secondPhone = secondPhone;
        this.sncode = sncode;
        this.flag = flag;
        this.resultMacker = this;
    }


    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_XXT_ADDSUTDENT);
    }

    @Override
    public void addParams() {
        params.add("unitId", unitId);
        params.add("stu.name",studentName);
        params.add("con.name",firstName);
        params.add("con.mobile",firstPhone);
        // The second contact is all-or-nothing on secondName: a null name leaves out both con2
        // fields, while a non-null name also sends secondPhone, whatever its value.
        if(secondName!=null) {
            params.add("con2.name",secondName);
            params.add("con2.mobile",secondPhone);
        }
        // TextUtils.isEmpty treats null and "" alike, so con.snCode is left out in both cases.
        if(!TextUtils.isEmpty(sncode)){
            params.add("con.snCode", sncode);
        }
        params.add("con.xxtFlag", String.valueOf(flag));
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int httpCode, Headers headers, String content) {
        return new XXT_EditStudentResult(callId,tag,httpCode,content);
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object tag, int httpCode, Headers headers, Throwable exception, String content) {
        HttpFailResult result = new HttpFailResult(callId,tag,httpCode,content);
        result.headers = headers;
        result.error = exception;
        return result;
    }
}
