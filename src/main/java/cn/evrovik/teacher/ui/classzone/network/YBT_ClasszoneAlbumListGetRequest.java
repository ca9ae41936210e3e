/*
 * Builds a paged request for the albums of one circle. The circle id is fixed at construction.
 * Page size, reference album and direction start at 10, -1 and -1, and the setters may change them
 * before addParams runs. addParams sends qid, direction and pageSize every time, but adds
 * refAlbumId only when it is positive. Replies are parsed into YBT_ClasszoneAlbumListGetResponse,
 * and failures become an HttpFailResult.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 获取班级相册列表请求
 *
 */
public class YBT_ClasszoneAlbumListGetRequest extends HttpRequest implements ResultFactory {
    private int qid;//必填，圈子id
    private int pageSize=10;//选填，每页个数
    private int refAlbumId=-1;//选填，参考相册id，大于0时才提交
    /**
     * Unlike refAlbumId, direction is always sent, as -1 if setDirection was never called.
     */
    private int direction=-1;

    public void setQid(int qid) {
        this.qid = qid;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRefAlbumId(int refAlbumId) {
        this.refAlbumId = refAlbumId;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public YBT_ClasszoneAlbumListGetRequest(int requestId,int qid) {
        super(requestId,null,"utf-8");
        this.resultMacker = this;
        this.qid=qid;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.METHOD_CLASSZONE_ALBUM_LIST_GET);
    }

    @Override
    public void addParams() {
        this.params.add("qid",qid+"");
        // Only positive ids are sent. A refAlbumId of 85 adds refAlbumId=85, while the default -1,
        // or 0, leaves the field out entirely.
        if (this.refAlbumId>0){
            this.params.add("refAlbumId",refAlbumId+"");
        }
        this.params.add("direction",""+direction);
        this.params.add("pageSize",""+pageSize);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestId, Object paramObject, int responseType,
                                              Headers headers, String originalString) {
        return new YBT_ClasszoneAlbumListGetResponse(requestId,paramObject,responseType,originalString);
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
