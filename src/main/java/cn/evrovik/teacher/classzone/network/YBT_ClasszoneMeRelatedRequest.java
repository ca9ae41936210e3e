/*
 * Builds the request that fetches the related list for a class zone. The caller constructs it and
 * sets quanId, feedId and direction; geturlByMethod then supplies the URL and addParams supplies
 * the form values. The object is its own ResultFactory, so a reply body becomes a
 * YBT_ClasszoneMeRelatedResponse and a failure becomes an HttpFailResult.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneMeRelatedRequest extends HttpRequest implements ResultFactory {

    private String quanId;
    private int feedId;
    private int direction;

    public void setQuanId(String quanId){
        this.quanId=quanId;
    }

    public void setFeedId(int feedId){
        this.feedId=feedId;
    }

    public void setDirection(int direction){
        this.direction=direction;
    }



    public YBT_ClasszoneMeRelatedRequest(int actionId) {
        super(actionId, null, "utf-8");
        // Registering this object as resultMacker is what routes results of this call through the
        // two create methods below.
        resultMacker=this;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.METHOD_CLASSZONE_ME_RELATED);
    }

    @Override
    public void addParams() {
        this.params.add("quanId", this.quanId);
        // Ints are sent as decimal strings, so a feedId or direction that was never set goes out
        // as "0".
        this.params.add("feedId", String.valueOf(this.feedId));
        this.params.add("direction", String.valueOf(this.direction));
    }


    @Override
    public HttpResultBase createSuccessResult(int callid, Object taskTag, int code, Headers headers, String json) {

        YBT_ClasszoneMeRelatedResponse response=new YBT_ClasszoneMeRelatedResponse(callid,taskTag,code,json);

        return response;
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object taskTag, int code, Headers headers, Throwable error, String errormessage) {

        HttpFailResult result =
                new HttpFailResult(callid, taskTag, code, errormessage);
        // The failure result keeps the headers and the Throwable, so a handler can still see why
        // the call failed.
        result.headers = headers;
        result.error = error;
        return result;
    }


}
