/*
 * Builds the request that deletes pictures. setIds provides the target ids as one string, and
 * addParams sends it unchanged as the single ids field against the picture-delete URL. Acting as
 * its own result factory, the object parses success bodies into YBT_ClasszoneAlbumPicDelResponse
 * and wraps failures in an HttpFailResult holding the headers and error.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 删除相片请求
 *
 */
public class YBT_ClasszoneAlbumPicDelRequest extends HttpRequest implements ResultFactory {
    /**
     * This is a single String, so the caller has to join several picture ids into one value before
     * calling setIds.
     */
    private String ids;

    public void setIds(String ids) {
        this.ids = ids;
    }

    public YBT_ClasszoneAlbumPicDelRequest(int requestId) {
        super(requestId,null,"utf-8");
        this.resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.METHOD_CLASSZONE_ALBUM_PIC_DEL);
    }

    @Override
    public void addParams() {
        this.params.add("ids",ids);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object paramObject, int responseType,
                                              Headers headers, String originalString) {
        return new YBT_ClasszoneAlbumPicDelResponse(requestId,paramObject,responseType,originalString);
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
