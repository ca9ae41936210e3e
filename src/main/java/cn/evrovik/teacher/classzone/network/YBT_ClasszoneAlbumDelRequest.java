/*
 * Builds the request that deletes one album by id and turns the reply into a result object.
 * setAlbumId must run before addParams reads the field; otherwise albumId 0 is sent. A success
 * body becomes a YBT_ClasszoneAlbumDelResponse, and a failure becomes an HttpFailResult holding
 * the status, body, headers and error.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 删除相册
 */
public class YBT_ClasszoneAlbumDelRequest extends HttpRequest implements ResultFactory {
    // 请求
    private int albumId;

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    /**
     * Makes this request its own ResultFactory through resultMacker; the album id is not a
     * constructor argument and comes only from setAlbumId.
     */
    public YBT_ClasszoneAlbumDelRequest(int callid) {
        super(callid, null, "utf-8");
        this.resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_ALBUM_DEL);
    }

    @Override
    public void addParams() {
        this.params.add("albumId", albumId + "");
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int responseCode,
                                              Headers headers, String httpBody) {
        YBT_ClasszoneAlbumDelResponse result = new YBT_ClasszoneAlbumDelResponse(callId, tag,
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
}
