/*
 * Sends a class zone setting change. The zone id and a comment flag are set through setters after
 * construction, and both are posted on every call. A successful body goes to
 * YBT_ClasszoneSettingModiResponse, and a failure becomes an HttpFailResult carrying the status
 * code, body, headers and throwable.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneSettingModiRequest extends HttpRequest implements
        ResultFactory {

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_SETTING_MODI);
    }

    public YBT_ClasszoneSettingModiRequest(int callid) {
        super(callid, null, "utf-8");
        this.resultMacker = this;
    }

    public void setCommentFlag(int commentFlag) {
        this.commentFlag = commentFlag;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    private int qid;
    /**
     * Both fields default to 0, and neither has a guard like the list request's -1 check, so an
     * unset value is posted as "0". The setters must therefore be called before addParams.
     */
    private int commentFlag;

    @Override
    public void addParams() {
        params.add("qid", "" + qid);
        params.add("commentFlag", "" + commentFlag);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int code,
                                              Headers header, String content) {
        return new YBT_ClasszoneSettingModiResponse(callid, tag, code, content);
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
