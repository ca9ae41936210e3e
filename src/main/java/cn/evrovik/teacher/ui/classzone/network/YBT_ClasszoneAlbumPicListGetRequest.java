/*
 * Builds a paged request for the pictures of one album. setAlbumId picks the album, and page size,
 * reference picture and direction start at 10, -1 and -1 until their setters change them.
 * addParams always sends albumId, direction and pageSize, and adds refPicId only when it is
 * positive. Success bodies are parsed into YBT_ClasszoneAlbumPicListGetResponse, and failures
 * become an HttpFailResult.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 获取相册相片列表
 *
 */
public class YBT_ClasszoneAlbumPicListGetRequest extends HttpRequest implements ResultFactory {
    /**
     * The album id is not a constructor argument and stays 0 until setAlbumId is called.
     */
    private int albumId;
    private int pageSize=10;
    private int refPicId=-1;
    private int direction=-1;

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setRefPicId(int refPicId) {
        this.refPicId = refPicId;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public YBT_ClasszoneAlbumPicListGetRequest(int requestId) {
        super(requestId,null,"utf-8");
        this.resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.METHOD_CLASSZONE_ALBUM_PICLIST_GET);
    }

    @Override
    public void addParams() {
        this.params.add("albumId",albumId+"");
        // A refPicId of 120 adds refPicId=120, while the default -1, or 0, omits the field.
        // direction and pageSize below are sent either way.
        if (this.refPicId>0){
            this.params.add("refPicId",refPicId+"");
        }
        this.params.add("direction",""+direction);
        this.params.add("pageSize",""+pageSize);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object paramObject, int responseType,
                                              Headers headers, String originalString) {
        return new YBT_ClasszoneAlbumPicListGetResponse(requestId,paramObject,responseType,originalString);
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
