/*
 * Builds the request that posts a new message to a zone, with text, attached file ids, an album id
 * and an SMS flag. The caller-chosen tempId is never sent to the server. It travels to the reply
 * instead, so the caller can match the result to the pending post: on success it is copied into
 * the response, and on failure it becomes the fail result's tag.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneMsgAddRequest extends HttpRequest implements
        ResultFactory {

    private String content;
    private String fileIds;
    private int albumId;
    private boolean smsCheck;
    private String qid;
    /**
     * This is a local key only; it is not among the parameters added below.
     */
    private String tempId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setSmsCheck(boolean smsCheck) {
        this.smsCheck = smsCheck;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public YBT_ClasszoneMsgAddRequest(int id) {
        super(id, null, "utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_MSG_ADD);
    }

    @Override
    public void addParams() {
        // String fields are passed as set, so an unset one reaches params as null; albumId
        // defaults to 0 and is then sent as "0".
        params.add("qid", qid);
        params.add("content", content);
        params.add("fileIds", fileIds);
        params.add("albumId", albumId + "");
        // The boolean becomes msgFlag "1" when true and "0" when false.
        params.add("msgFlag", smsCheck ? "1" : "0");
    }

    @Override
    public HttpResultBase createSuccessResult(int id, Object tag,
                                              int responseCode, Headers headers, String json) {
        // Uses the five-argument response constructor so that tempId is attached to the parsed
        // data.
        return new YBT_ClasszoneMsgAddResponse(id, tag, responseCode, json, tempId);
    }

    @Override
    public HttpResultBase createFailResult(int id, Object tag,
                                           int responseCode, Headers headers, Throwable error, String json) {
        HttpFailResult failRecver = new HttpFailResult(id, tag, responseCode,
                json);
        // The fail result's tag is set to tempId, or to an empty string when none was set, so the
        // handler can tie a failure to its post.
        failRecver.setTag(null == tempId ? "" : tempId);
        failRecver.headers = headers;
        failRecver.error = error;
        return failRecver;
    }

}
