/*
 * Builds the request for a page of notices in an organization and turns the reply into a result
 * object. A caller picks one of two constructors; the longer one also takes a refMsgId used as a
 * paging cursor. addParams always sends orgId and pageSize, and sends refMsgId and searchWord only
 * when they are non-empty. A successful reply becomes a YBT_GetReceiveNoticeResult, and a failure
 * becomes an HttpFailResult carrying the headers and error.
 */
package cn.evrovik.teacher.ui.school.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.ui.notice.network.YBT_GetReceiveNoticeResult;

import okhttp3.Headers;

public class YBT_GetManagerNoticeRequest extends HttpRequest implements ResultFactory {

    private String orgId;
    private String refMsgId;
    private int pageSize;
    private String searchWord;

    /**
     * @param refMsgId        Notice的msgId属性
     * @param pageSize        每页的数量
     */
    public YBT_GetManagerNoticeRequest(int REQUEST_ID, String orgId, String refMsgId,
                                       int pageSize, String searchWord) {
        super(REQUEST_ID, Constansss.METHOD_SCHOOL_MANAGER_NOTICE, "utf-8");
        this.orgId = orgId;
        this.refMsgId = refMsgId;
        this.pageSize = pageSize;
        this.searchWord = searchWord;
        // Sets the inherited resultMacker to this object, which implements ResultFactory, so the
        // two create methods below build this request's results.
        resultMacker = this;
    }

    /**
     * 首次用这个构造器
     */
    public YBT_GetManagerNoticeRequest(int REQUEST_ID,
                                       String orgId, int pageSize, String searchWord) {
        super(REQUEST_ID, Constansss.METHOD_SCHOOL_MANAGER_NOTICE, "utf-8");
        this.orgId = orgId;
        this.pageSize = pageSize;
        this.searchWord = searchWord;
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_SCHOOL_MANAGER_NOTICE);
    }

    @Override
    public void addParams() {
        params.add("orgId", orgId);
        // A null or empty refMsgId is left out; with the four-argument constructor it stays null.
        // For example, refMsgId "" with pageSize 20 sends orgId, searchWord if set, and
        // pageSize=20.
        if(refMsgId != null && !refMsgId.equals("")){
            params.add("refMsgId", refMsgId);
        }
        if(searchWord != null && !searchWord.equals("")){
            params.add("searchWord", searchWord);
        }
        params.add("pageSize", String.valueOf(pageSize));
    }

    @Override
    public HttpResultBase createSuccessResult(int retcode, Object obj, int httpcode, Headers headers, String body) {
        // Headers are not used on success, and the body is parsed by YBT_GetReceiveNoticeResult
        // rather than YBT_GetManagerNoticeResult.
        return new YBT_GetReceiveNoticeResult(retcode, obj, httpcode, body);
    }

    @Override
    public HttpResultBase createFailResult(int retcode, Object obj, int httpcode, Headers headers, Throwable error, String body) {
        HttpFailResult result =  new HttpFailResult(retcode, obj, httpcode, body);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
