/*
 * Builds the request that changes whether comments are enabled for one class. Callers set qid and
 * commentFlag through the setters before the request is sent; an unset field is sent as 0. The
 * class is its own result factory, turning successes into YBT_ClasszoneSettingModiResponse and
 * failures into HttpFailResult with headers and error attached.
 */
package cn.evrovik.teacher.ui.setting.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * Describe:修改班级课程通圈评论接口
 */
public class YBT_ClasszoneSettingModiRequest extends HttpRequest implements ResultFactory {
    public YBT_ClasszoneSettingModiRequest(int requestState) {
        // The second argument is null here; the endpoint comes from geturlByMethod.
        super(requestState, null, "utf-8");
        resultMacker = this;
    }


    private int commentFlag;

    public void setCommentFlag(int commentFlag) {
        this.commentFlag = commentFlag;
    }

    private int qid;//班级标识

    public void setQid(int qid) {
        this.qid = qid;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_SETTING_MODI);
    }

    @Override
    public void addParams() {
        //添加参数
        params.add("qid", qid + "");
        // Both ints are sent as decimal strings; for example, qid 42 with commentFlag 1 sends
        // qid=42 and commentFlag=1.
        params.add("commentFlag", commentFlag + "");
    }

    @Override
    public HttpResultBase createSuccessResult(int requestState, Object transmitParams, int
            httpCode, Headers headers, String str) {
        //返回请求result
        return new YBT_ClasszoneSettingModiResponse(requestState, transmitParams, httpCode, str);
    }

    @Override
    public HttpResultBase createFailResult(int requestState, Object transmitParams, int
            httpCode, Headers headers, Throwable e, String str) {
        // The fail result carries the status code, body, headers and throwable.
        HttpFailResult result = new HttpFailResult(requestState, transmitParams, httpCode, str);
        result.headers = headers;
        result.error = e;
        return result;
    }
}
