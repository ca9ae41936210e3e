/*
 * Request that links a new contact to a student in a unit, given the student id, unit id, relation
 * id and mobile. Replies are parsed by YBT_classAddConnResponse. Failures become an HttpFailResult
 * with the headers and error attached.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_classAddConnRequest extends HttpRequest implements ResultFactory {



    private String stuid;
    private String unitid;
    private String relationid;
    private String mobile;

    /**
     * The arguments come in the order stuid, unitid, relationid, mobile. All are Strings, so
     * swapping two still compiles but sends the wrong values.
     */
    public YBT_classAddConnRequest(int tag, String stuid, String unitid, String relationid, String mobile){
        super(tag, null, "utf-8");
        this.resultMacker = this;
        this.stuid = stuid;
        this.unitid = unitid;
        this.relationid = relationid;
        this.mobile = mobile;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.METHOD_CLASSADDCON);
    }


    @Override
    public void addParams() {
        // stuId and unitId are sent in that casing, while relationid and mobile stay lower case,
        // matching the add-student request.
        params.add("stuId",this.stuid);
        params.add("unitId",this.unitid);
        params.add("relationid",this.relationid);
        params.add("mobile",this.mobile);
    }
    @Override
    public HttpResultBase createSuccessResult(int tag, Object object, int status, Headers headers, String content) {
        YBT_classAddConnResponse result = new YBT_classAddConnResponse(tag, object, status, content);

        return result;
    }

    @Override
    public HttpResultBase createFailResult(int tag, Object object, int status, Headers headers, Throwable Throw, String content) {
        HttpFailResult result = new HttpFailResult(tag, object, status, content);
        result.headers = headers;
        result.error = Throw;

        return result;
    }

}
