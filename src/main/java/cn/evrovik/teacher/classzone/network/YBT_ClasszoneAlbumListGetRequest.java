/*
 * Builds a paged request for a quan's album list and turns the reply into a result object. Paging
 * state lives in fields whose defaults are refAlbumId -1, direction -1, page 1 and pageSize 10.
 * The setters change these fields before addParams copies them into the form. Success yields a
 * YBT_ClasszoneAlbumListGetResponse, and failure yields an HttpFailResult.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 家校信息流-获取相册列表
 *
 */
public class YBT_ClasszoneAlbumListGetRequest extends HttpRequest implements ResultFactory {
    // 请求
    private int qid;

    private String seq;
    private int refAlbumId = -1;
    private int direction = -1;
    private int page = 1;
    /**
     * No setter exists for pageSize, so every request asks for 10 albums per page.
     */
    private int pageSize = 10;

    public void setQid(int qid) {
        this.qid = qid;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setRefAlbumId(int refAlbumId) {
        this.refAlbumId = refAlbumId;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setPage(int page) {
        this.page = page;
    }


    /**
     * Takes the quan id up front; setQid can still replace it before the form is built.
     */
    public YBT_ClasszoneAlbumListGetRequest(int callid, int qId) {
        super(callid, null, "utf-8");
        this.resultMacker = this;
        this.qid = qId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_ALBUM_LIST_GET);
    }

    @Override
    public void addParams() {
        this.params.add("qid", qid + "");
        // refAlbumId is sent only when positive, so both the default -1 and 0 leave it out;
        // direction, page and pageSize are always sent, with direction as "-1" unless it was set.
        if (refAlbumId > 0) {
            this.params.add("refAlbumId", this.refAlbumId + "");
        }
        this.params.add("direction", this.direction + "");
        this.params.add("page", this.page + "");
        this.params.add("pageSize", this.pageSize + "");
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int responseCode,
                                              Headers headers, String httpBody) {
        YBT_ClasszoneAlbumListGetResponse result = new YBT_ClasszoneAlbumListGetResponse(callId, tag,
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
