/*
 * Request that removes one contact from a student in a unit. Its success body is parsed by
 * YBT_classDeleteResponse. Failures become an HttpFailResult that carries the headers and the
 * thrown error.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_classDeleteConnRequest extends HttpRequest implements ResultFactory {



    private String stuid;
    private String unitid;
    private String ybtconid;

    /**
     * The arguments come in the order stuid, unitid, ybtconid. All are Strings, so their order
     * must match this signature.
     */
    public YBT_classDeleteConnRequest(int tag, String stuid, String unitid, String ybtconid){
        super(tag, null, "utf-8");
        this.resultMacker = this;
        this.stuid = stuid;
        this.unitid = unitid;
        this.ybtconid = ybtconid;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.METHOD_CLASSREMOVECON);
    }


    @Override
    public void addParams() {
        params.add("stuId",this.stuid);
        params.add("unitId",this.unitid);
        // The field ybtconid is sent as conId, the same key the edit request uses for the contact.
        params.add("conId",this.ybtconid);
    }
    @Override
    public HttpResultBase createSuccessResult(int tag, Object object, int status, Headers headers, String content) {
        YBT_classDeleteResponse result = new YBT_classDeleteResponse(tag, object, status, content);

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
