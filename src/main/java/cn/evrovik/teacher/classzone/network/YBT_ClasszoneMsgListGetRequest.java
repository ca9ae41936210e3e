/*
 * Requests one page of topic messages for a class zone. Paging can go by page number or be
 * anchored on a reference message and a direction. Setters fill the fields before addParams turns
 * them into parameters, and any field left unset keeps its default. On success, the request's own
 * qid field goes to YBT_ClasszoneMsgListGetResponse.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneMsgListGetRequest extends HttpRequest implements
        ResultFactory {

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_MSGLIST_GET);
    }

    public YBT_ClasszoneMsgListGetRequest(int callid) {
        super(callid, null, "utf-8");
        this.resultMacker = this;
    }

    public void setRefMsgId(int refMsgId) {
        this.refMsgId = refMsgId;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    /**
     * The value -1 means unset; addParams then takes the id from ClasszoneDbUtil with the key
     * "classzoneId" instead.
     */
    private int qid = -1;
    private int refMsgId = -1;
    private int direction = -1;
    /**
     * direction defaults to -1, the same value as DIRECTION_OLD, and is sent on every call.
     */
    public static final int DIRECTION_OLD = -1;
    public static final int DIRECTION_NEW = 1;
    private int page = 1;
    /**
     * There is no setter, so every request asks for 10 messages per page.
     */
    private int pageSize = 10;

    @Override
    public void addParams() {
        if (qid > -1) {
            params.add("qid", "" + qid);
        } else {
            params.add("qid", "" + ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
        }
        // Only positive ids are sent; both 0 and the default -1 leave refMsgId out.
        if (refMsgId > 0) {
            params.add("refMsgId", "" + refMsgId);
        }
        params.add("direction", "" + direction);
        params.add("page", "" + page);
        params.add("pageSize", "" + pageSize);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int code,
                                              Headers header, String content) {
        // Passes the qid field, not the value sent, so an unset qid reaches the response as -1.
        return new YBT_ClasszoneMsgListGetResponse(callid, tag, code, content, qid);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int code,
                                           Headers header, Throwable t, String content) {
        HttpFailResult result = new HttpFailResult(callid, tag, code, content);
        result.headers = header;
        result.error = t;
        return result;
    }

}
