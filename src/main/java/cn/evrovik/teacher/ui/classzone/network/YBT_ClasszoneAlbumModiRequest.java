/*
 * Builds the request that changes an existing album's name and description. setAlbumId, setName
 * and setDescription fill the three fields, and addParams sends them as albumId, name and
 * description against the album-modify URL. The object is its own result factory: a success body
 * becomes a YBT_ClasszoneAlbumModiResponse, and a failure becomes an HttpFailResult keeping the
 * headers and error.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 提交修改相册请求
 *
 */
public class YBT_ClasszoneAlbumModiRequest extends HttpRequest implements ResultFactory {
    /**
     * There is no constructor argument for the album id, so setAlbumId must run before addParams
     * or 0 is sent.
     */
    private int albumId;
    private String name;
    private String description;

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public YBT_ClasszoneAlbumModiRequest(int requestId) {
        super(requestId,null,"utf-8");
        this.resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.METHOD_CLASSZONE_ALBUM_MODI);
    }

    @Override
    public void addParams() {
        // All three fields are sent on every call. A name or description that was never set goes
        // out as null rather than being left out.
        this.params.add("albumId",albumId+"");
        this.params.add("name",name);
        this.params.add("description",description);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object paramObject, int responseType,
                                              Headers headers, String originalString) {
        return new YBT_ClasszoneAlbumModiResponse(requestId,paramObject,responseType,originalString);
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
