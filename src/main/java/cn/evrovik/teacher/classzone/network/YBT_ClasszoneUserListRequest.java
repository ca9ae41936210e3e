/*
 * Requests the member list of one class zone. The caller builds it with a task id, sets the zone
 * with setQuanId, and addParams then sends that value as quanId. The success reply becomes a
 * YBT_ClasszoneUserListResponse, and a failure becomes an HttpFailResult that carries headers and
 * error.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneUserListRequest extends HttpRequest implements ResultFactory{
    private String quanId;

    public YBT_ClasszoneUserListRequest(int taskId){
        super(taskId,null,"utf-8");
        // Stores this object, as a ResultFactory, in the inherited resultMacker field so the
        // create methods here build the results.
        resultMacker = this;
    }

    /**
     * Must be called before addParams runs, because the field is read only there; until then it is
     * null.
     */
    public void setQuanId(String quanId){
        this.quanId = quanId;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.METHOD_CLASSZONE_QUAN_USER_LIST);
    }

    @Override
    public void addParams() {
        // The zone id is sent exactly as the caller passed it, with no conversion or check.
        this.params.add("quanId", quanId);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        YBT_ClasszoneUserListResponse classzoneUserListResult = new YBT_ClasszoneUserListResponse(callid,tag,statusCode,content);
        return classzoneUserListResult;
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        // Status code, body, headers and throwable are all kept so the caller can tell network
        // errors from server errors.
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
