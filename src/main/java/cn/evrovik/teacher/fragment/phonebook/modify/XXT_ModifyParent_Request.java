/*
 * Builds a GBK-encoded request to API_XXT_MODIFYPARENT that carries a unit id, a student id and a
 * contact's id, mobile, name, xxt flag and snCode, and serves as its own result factory.
 * Successful bodies become XXT_ModifyParent_Result objects, and failures become HttpFailResult
 * objects that carry the headers and the error.
 */
package cn.evrovik.teacher.fragment.phonebook.modify;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class XXT_ModifyParent_Request extends HttpRequest implements ResultFactory {
    private String unitId,stuId, conId, conMobile, conName, conXXTFlag, snCode;

    /**
     * The par* arguments are stored in the con* fields. snCode is the only value this request
     * sends that the con2 request does not.
     */
    public XXT_ModifyParent_Request(Context ctx, int callId, String unitId, String stuId, String parId, String parName, String parMobile, String conXXTFlag, String snCode) {
        super(ctx, callId, "xxt_modify_parent", "GBK");
        this.unitId = unitId;
        this.stuId = stuId;
        conId = parId;
        conName = parName;
        conMobile = parMobile;
        this.conXXTFlag = conXXTFlag;
        this.snCode = snCode;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_XXT_MODIFYPARENT);
    }

    @Override
    public void addParams() {
        params.add("unitId", unitId);
        params.add("stu.id", stuId);
        params.add("con.id", conId);
        params.add("con.mobile", conMobile);
        params.add("con.name", conName);
        params.add("con.xxtFlag", conXXTFlag);
        params.add("con.snCode", snCode);
        // Unlike the other requests here, this one also calls the superclass addParams after
        // adding its own fields, so any parameters the base class adds come after these.
        super.addParams();
    }

    /** 创建成功返回 **/
    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int httpStatusCode, Headers responseHeaders, String result) {
        return new XXT_ModifyParent_Result(callId, tag, httpStatusCode, result);
    }

    /** 创建失败返回 **/
    @Override
    public HttpResultBase createFailResult(int callId, Object tag, int httpStatusCode, Headers responseHeaders, Throwable error, String result) {
        HttpFailResult failResult = new HttpFailResult(callId, tag, httpStatusCode, result);
        failResult.headers = responseHeaders;
        failResult.error = error;
        return failResult;
    }
}
