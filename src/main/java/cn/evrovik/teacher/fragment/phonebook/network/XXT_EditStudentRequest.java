/*
 * Builds the request that saves a student with one or two parent contacts to a unit. The
 * constructor stores names, phones, an optional snCode and an integer flag. addParams turns them
 * into stu, con and con2 form fields for the add-student URL, and a reply becomes an
 * XXT_EditStudentResult or an HttpFailResult.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import android.text.TextUtils;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 新小通讯录：编辑学生请求
 * **/
public class XXT_EditStudentRequest extends HttpRequest implements ResultFactory {
    private String unitId;
    private String studentName;
    private String firstName;
    private String firstPhone;
    private String secondPhone;
    private String secondName;
    private String sncode;
    private String stu_gender;
    private int flag;

    /**
     * Argument order differs from field order: sname is the student name, fname and ftel the first
     * contact, sname2 and stel the second, and iccid is stored as sncode.
     */
    public XXT_EditStudentRequest(int callid, String sname, String uid, String fname, String ftel,
                                  String sname2, String stel, String iccid, int xxt_flag) {
        super(callid, "xxt_add_student", "gb2312");
        unitId = uid;
        studentName = sname;
        firstName = fname;
        firstPhone = ftel;
        secondName = sname2;
        secondPhone = stel;
        sncode = iccid;
        flag = xxt_flag;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.API_XXT_ADDSUTDENT);
    }

    @Override
    public void addParams() {
        params.add("unitId",unitId);
        params.add("stu.name",studentName);
        params.add("con.name",firstName);
        params.add("con.mobile",firstPhone);
        // The second contact goes out only when its name is non-null; its mobile is sent with it
        // even when null, and an empty but non-null name still counts.
        if(secondName != null){
            params.add("con2.name",secondName);
            params.add("con2.mobile",secondPhone);
        }
        // TextUtils.isEmpty is true for both null and "", so con.snCode is left out rather than
        // sent blank.
        if(!TextUtils.isEmpty(sncode)){
            params.add("con.snCode",sncode);
        }
        // The flag is always sent, as text: 1 becomes "1".
        params.add("con.xxtFlag",String.valueOf(flag));
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object method, int code, Headers headers, String content) {
        return new XXT_EditStudentResult(callid, method, code, content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object method, int code, Headers headers, Throwable error, String content) {
        HttpFailResult httpFailResult = new HttpFailResult(callid, method, code, content);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
