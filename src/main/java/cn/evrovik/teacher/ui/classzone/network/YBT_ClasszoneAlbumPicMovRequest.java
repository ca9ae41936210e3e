/*
 * Builds the request that moves pictures from one album to another. The three setters supply the
 * picture ids string and the source and target album ids, and addParams sends them as ids,
 * oldAlbumId and newAlbumId against the picture-move URL. The object is its own result factory, so
 * success bodies become YBT_ClasszoneAlbumPicMovResponse and failures become an HttpFailResult
 * keeping the headers and error.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 将相片移动到其他相册的请求
 *
 */
public class YBT_ClasszoneAlbumPicMovRequest extends HttpRequest implements ResultFactory {
    private String ids;
    private int oldAlbumId;
    private int newAlbumId;

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setOldAlbumId(int oldAlbumId) {
        this.oldAlbumId = oldAlbumId;
    }

    public void setNewAlbumId(int newAlbumId) {
        this.newAlbumId = newAlbumId;
    }

    public YBT_ClasszoneAlbumPicMovRequest(int requestId) {
        super(requestId,null,"utf-8");
        this.resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.METHOD_CLASSZONE_ALBUM_PIC_MOV);
    }

    @Override
    public void addParams() {
        // ids is passed through as given. The two album ids are turned into text, so an album id
        // left unset goes out as "0".
        this.params.add("ids",ids);
        this.params.add("oldAlbumId",oldAlbumId+"");
        this.params.add("newAlbumId",newAlbumId+"");
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object paramObject, int responseType,
                                              Headers headers, String originalString) {
        return new YBT_ClasszoneAlbumPicMovResponse(requestId,paramObject,responseType,originalString);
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
