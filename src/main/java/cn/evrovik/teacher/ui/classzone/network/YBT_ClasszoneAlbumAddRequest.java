/*
 * Builds the call that creates a new album inside a circle. The constructor fixes the request id
 * and circle id, and setName and setDescription fill in the other fields before addParams turns
 * all three into the qid, name and description form fields. The object registers itself as its own
 * result factory. A success body becomes a YBT_ClasszoneAlbumAddResponse, and a failure becomes an
 * HttpFailResult carrying the headers and the thrown error.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 提交新增相册请求
 *
 */
public class YBT_ClasszoneAlbumAddRequest extends HttpRequest implements ResultFactory {
    private int qId;
    private String name;
    private String description;

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public YBT_ClasszoneAlbumAddRequest(int requestId,int qId) {
        super(requestId,null,"utf-8");
        // Assigning this as resultMacker hands the base class this object's two create methods for
        // building results.
        this.resultMacker = this;
        this.qId=qId;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.METHOD_CLASSZONE_ALBUM_ADD);
    }

    @Override
    public void addParams() {
        // The int is turned into text by concatenation, so 37 is sent as "37". name and
        // description stay null unless their setters were called first.
        this.params.add("qid",qId+"");
        this.params.add("name",name);
        this.params.add("description",description);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object paramObject, int responseType,
                                              Headers headers, String originalString) {
        return new YBT_ClasszoneAlbumAddResponse(requestId,paramObject,responseType,originalString);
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
