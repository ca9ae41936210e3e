/*
 * Builds a GBK-encoded request to API_XXT_MODIFYPARENT2 that carries a unit id, a student id and a
 * contact's id, name, mobile and xxt flag under con2.* keys, and acts as its own result factory. A
 * successful body becomes an XXT_ModifyParent2_result, and a failure becomes an HttpFailResult
 * with the headers and the error.
 */
package cn.evrovik.teacher.fragment.phonebook.modify;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class XXT_ModifyParent2_request extends HttpRequest implements ResultFactory {
    private String unitId, conId, stuId, conName, conMobile, con2_XXTFlag;

    /**
     * The constructor arguments run unitId, stuId, conId, conName, conMobile, conXXTFlag, so stuId
     * comes before conId even though the fields are declared the other way round.
     */
    public XXT_ModifyParent2_request(Context ctx, int callId, String unitId, String stuId, String conId, String conName, String conMobile, String conXXTFlag) {
        super(ctx, callId, "xxt_modify_parent2", "GBK");
        this.unitId = unitId;
        this.conId = conId;
        this.stuId = stuId;
        this.conName = conName;
        this.conMobile = conMobile;
        this.con2_XXTFlag = conXXTFlag;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_XXT_MODIFYPARENT2);
    }

    @Override
    public void addParams() {
        // Key names must match the server form exactly. This request uses a plain stuId and
        // con2.xxt_flag with an underscore, whereas XXT_ModifyParent_Request uses stu.id and
        // con.xxtFlag.
        params.add("unitId", unitId);
        params.add("stuId", stuId);
        params.add("con2.id", conId);
        params.add("con2.name", conName);
        params.add("con2.mobile", conMobile);
        params.add("con2.xxt_flag", con2_XXTFlag);
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int httpStatusCode, Headers responseHeaders, String result) {
        return new XXT_ModifyParent2_result(callId, tag, httpStatusCode, result);
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object tag, int httpStatusCode, Headers responseHeaders, Throwable error, String result) {
        HttpFailResult failResult = new HttpFailResult(callId, tag, httpStatusCode, result);
        failResult.headers = responseHeaders;
        failResult.error = error;
        return failResult;
    }
}
