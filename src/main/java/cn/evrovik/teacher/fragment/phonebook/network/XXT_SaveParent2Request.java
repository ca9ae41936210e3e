/*
 * Builds the request that saves a student's second contact (name, mobile and flag) for a unit,
 * encoded as GBK, and turns the server's reply into a typed result. The class is its own result
 * factory: the constructor stores the inputs, geturlByMethod picks the endpoint, addParams copies
 * the stored values into five form fields, and the two create methods wrap either a success body
 * or a failure.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class XXT_SaveParent2Request extends HttpRequest implements ResultFactory {

    private String unitId;
    private String stu_id;
    private String con2_name;
    private String con2_phone;
    private String con2_XXTFlag;


    public XXT_SaveParent2Request(int callid, String unitId, String stu_id, String con2_name, String con2_phone, String con2_XXTFlag) {
        super(callid, "API_SAVEPARENT2", "GBK");
        this.unitId = unitId;
        this.stu_id = stu_id;
        this.con2_name = con2_name;
        this.con2_phone=con2_phone;
        this.con2_XXTFlag=con2_XXTFlag;
        // Makes this object its own ResultFactory, so createSuccessResult and createFailResult
        // below handle the reply to this call.
        this.resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_XXT_SAVEPARENT2);
    }

    @Override
    public void addParams() {
        params.add("unitId", unitId);
        params.add("stuId", stu_id);
        // Keys are sent exactly as written, so renaming a Java field does not change the wire
        // name; contact fields use the "con2." prefix while the student id uses the flat key
        // "stuId".
        params.add("con2.name", con2_name);
        params.add("con2.mobile", con2_phone);
        params.add("con2.xxt_flag", con2_XXTFlag);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        return new XXT_SaveParent2Result(callid, tag, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
