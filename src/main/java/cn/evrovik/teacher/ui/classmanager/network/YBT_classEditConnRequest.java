/*
 * Request that changes the relation of an existing contact, identified by its student, unit and
 * contact ids. Success bodies go to YBT_classEditConnResponse, and failures become an
 * HttpFailResult.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_classEditConnRequest extends HttpRequest implements ResultFactory {



    private String stuid;
    private String unitid;
    private String relationid;
    private String ybtconid;

    /**
     * The arguments come in the order stuid, unitid, relationid, ybtconid. All are Strings, so
     * swapping two still compiles but sends the wrong values.
     */
    public YBT_classEditConnRequest(int tag, String stuid, String unitid, String relationid, String ybtconid){
        super(tag, null, "utf-8");
        this.resultMacker = this;
        this.stuid = stuid;
        this.unitid = unitid;
        this.relationid = relationid;
        this.ybtconid = ybtconid;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.METHOD_CLASSEDITCON);
    }


    @Override
    public void addParams() {
        params.add("stuId",this.stuid);
        params.add("unitId",this.unitid);
        params.add("relationid",this.relationid);
        // ybtconid goes out as conId, matching the delete-contact request, and relationid carries
        // the new relation.
        params.add("conId",this.ybtconid);
    }
    @Override
    public HttpResultBase createSuccessResult(int tag, Object object, int status, Headers headers, String content) {
        YBT_classEditConnResponse result = new YBT_classEditConnResponse(tag, object, status, content);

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
