/*
 * Builds the request that creates an album in a quan and turns the reply into a result object. The
 * constructor fixes the quan id, while name and description come from setters and are read only
 * when addParams fills the form. A successful body becomes a YBT_ClasszoneAlbumAddResponse. A
 * failure becomes an HttpFailResult carrying the status, body, headers and error.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 家校信息流-新增相册
 *
 */
public class YBT_ClasszoneAlbumAddRequest extends HttpRequest implements ResultFactory {
    // 请求
    private int qId;
    private String name;
    private String description;
    /**
     * Setting resultMacker to this makes the request serve as its own ResultFactory.
     */
    public YBT_ClasszoneAlbumAddRequest(int callid, int qId) {
        super(callid, null, "utf-8");
        this.resultMacker = this;
        this.qId = qId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_ALBUM_ADD);
    }

    @Override
    public void addParams() {
        // qid is sent as decimal text; name and description are sent as the setters left them,
        // which is null if a setter was never called.
        this.params.add("qid", qId + "");
        this.params.add("name", name);
        this.params.add("description", description);
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int responseCode,
                                              Headers headers, String httpBody) {
        YBT_ClasszoneAlbumAddResponse result = new YBT_ClasszoneAlbumAddResponse(callId, tag,
                responseCode, httpBody);
        return result;
    }
    @Override
    public HttpResultBase createFailResult(int callid, Object tag,
                                           int responseCode, Headers headers, Throwable e, String responseBody) {
        HttpFailResult result = new HttpFailResult(callid, tag, responseCode, responseBody);
        result.headers = headers;
        result.error = e;
        return result;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
