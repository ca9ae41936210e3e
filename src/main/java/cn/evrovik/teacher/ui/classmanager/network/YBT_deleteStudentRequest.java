/*
 * Request that removes a student from a unit, given the student id and unit id. Success bodies are
 * parsed by YBT_deleteStudentResponse, and failures become an HttpFailResult.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_deleteStudentRequest extends HttpRequest implements ResultFactory {


    private String stuid;
    private String unitid;

    public YBT_deleteStudentRequest(int tag, String stuid, String unitid){
        super(tag, null, "utf-8");
        // Registering this object as the result factory ties the create methods below to this
        // request.
        this.resultMacker = this;
        this.stuid = stuid;
        this.unitid = unitid;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.METHOD_CLASSREMOVESTU);
    }

    @Override
    public void addParams() {

        // The keys stuId and unitId use the same casing as the contact requests. The values come
        // from the constructor in the order stuid, unitid.
        params.add("stuId",this.stuid);
        params.add("unitId",this.unitid);
    }
    @Override
    public HttpResultBase createSuccessResult(int tag, Object object, int status, Headers headers, String content) {
        YBT_deleteStudentResponse result = new YBT_deleteStudentResponse(tag, object, status, content);

        return result;
    }

    @Override
    public HttpResultBase createFailResult(int tag, Object object, int status, Headers headers, Throwable Throw, String content) {
        // The failure result keeps status and raw content, and also records the headers and the
        // thrown error.
        HttpFailResult result = new HttpFailResult(tag, object, status, content);
        result.headers = headers;
        result.error = Throw;

        return result;
    }

}
