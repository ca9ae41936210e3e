/*
 * Adds and activates a student's second contact. The constructor stores the unit id, student id,
 * contact name, mobile number and status flag, geturlByMethod selects the save-second-parent
 * endpoint, and addParams posts all five as form fields. The request is its own result factory,
 * mapping success to an XXT_SaveParent2Result and failure to an HttpFailResult holding the headers
 * and the exception.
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
 *  第二联系人  添加开通
 */
public class XXT_SaveParent2Request extends HttpRequest implements ResultFactory{

    private String unitId;			//UNIT的ID
    private String stu_id;		//学生的ID
    private String con2_name;		//联系人的name
    private String con2_phone;		//联系人的电话号码
    /**
     * Passed through as text; XXT_SaveParent2Result lists 0 to 5 as the status values for this
     * flag.
     */
    private String con2_XXTFlag;

    public XXT_SaveParent2Request(Context context, int callId,String unitId,String stu_id,String con2_name,String con2_phone,String con2_XXTFlag) {
        super(context, callId,"API_SAVEPARENT2", "GBK");
        this.unitId = unitId;
        this.stu_id = stu_id;
        this.con2_name = con2_name;
        this.con2_phone = con2_phone;
        this.con2_XXTFlag = con2_XXTFlag;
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
        params.add("con2.name", con2_name);
        params.add("con2.mobile", con2_phone);
        // The key here is con2.xxt_flag, spelled differently from the con.xxtFlag key used by the
        // first-contact and edit-student requests.
        params.add("con2.xxt_flag", con2_XXTFlag);
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int httpCode, Headers headers, String content) {
        return new XXT_SaveParent2Result(callId,tag,httpCode,content);
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object tag, int httpCode, Headers headers, Throwable exception, String content) {
        HttpFailResult result = new HttpFailResult(callId,tag,httpCode,content);
        result.headers = headers;
        result.error = exception;
        return result;
    }
}
