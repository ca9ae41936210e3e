/*
 * Builds the request that fetches one album's details. setAlbumId supplies the album, addParams
 * sends it as the only albumId field, and the URL comes from the album-get constant. Because the
 * object is its own result factory, a success body is parsed into YBT_ClasszoneAlbumGetResponse
 * and a failure is wrapped in an HttpFailResult with the headers and error.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 获取相册信息请求
 *
 */
public class YBT_ClasszoneAlbumGetRequest extends HttpRequest implements ResultFactory {
    /**
     * The album id defaults to 0 and is sent as 0 if setAlbumId was never called.
     */
    private int albumId;

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public YBT_ClasszoneAlbumGetRequest(int requestId) {
        super(requestId,null,"utf-8");
        this.resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.METHOD_CLASSZONE_ALBUM_GET);
    }

    @Override
    public void addParams() {
        // Concatenating with an empty string turns the int into form text, so 512 becomes "512".
        this.params.add("albumId",albumId+"");
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object paramObject, int responseType,
                                              Headers headers, String originalString) {
        return new YBT_ClasszoneAlbumGetResponse(requestId,paramObject,responseType,originalString);
    }

    @Override
    public HttpResultBase createFailResult(int requestId, Object paramObject, int responseType,
                                           Headers headers, Throwable paramThrowable, String originalString) {
        HttpFailResult result = new HttpFailResult(requestId,paramObject,responseType,originalString);
        result.headers = headers;
        result.error = paramThrowable;
        return result;
    }

}
