/*
 * Request that adds a student to a unit. It sends the student name, a mobile, a relationid and
 * vcode in one call. A successful body becomes YBT_addStudentResponse, which carries the new
 * student id and contact id. A failure becomes an HttpFailResult.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_addStudentRequest extends HttpRequest implements ResultFactory {



    private String unitid;
    private String stuname;
    private String mobile;
    private String relationid;
    private String vcode;


    /**
     * The arguments come in the order unitid, stuname, mobile, relationid, vcode. All are Strings,
     * so swapping two still compiles but sends the wrong values.
     */
    public YBT_addStudentRequest(int tag, String unitid, String stuname, String mobile, String relationid, String vcode){
        super(tag, null, "utf-8");
        this.resultMacker = this;
        this.unitid = unitid;
        this.stuname = stuname;
        this.mobile = mobile;
        this.relationid = relationid;
        this.vcode = vcode;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.METHOD_CLASSADDSTU);
    }



    @Override
    public void addParams() {
        // The field unitid goes out under the key unitId. The other keys match their field names.
        params.add("unitId",this.unitid);
        params.add("stuname",this.stuname);
        params.add("mobile",this.mobile);
        params.add("relationid",this.relationid);
        params.add("vcode", vcode);
    }
    @Override
    public HttpResultBase createSuccessResult(int tag, Object object, int status, Headers headers, String content) {
        YBT_addStudentResponse result = new YBT_addStudentResponse(tag, object, status, content);

        return result;
    }

    @Override
    public HttpResultBase createFailResult(int tag, Object object, int status, Headers headers, Throwable Throw, String content) {
        // The failure result also keeps the headers and the thrown error.
        HttpFailResult result = new HttpFailResult(tag, object, status, content);
        result.headers = headers;
        result.error = Throw;

        return result;
    }

}
