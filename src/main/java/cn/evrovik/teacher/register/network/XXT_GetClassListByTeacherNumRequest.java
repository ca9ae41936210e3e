/*
 * Builds the form request that looks up classes by a teacher's mobile number, sent as the single
 * field teaMobile. The object is also its own result factory. Successful replies become
 * XXT_GetClassListByTeacherNumResponse, and failures become an HttpFailResult carrying status,
 * headers, error and body. RegisterStep2Activity creates it with its request id and posts it.
 */
package cn.evrovik.teacher.register.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 说明：根据老师手机号码查询班级列表
 */
public class XXT_GetClassListByTeacherNumRequest extends HttpRequest implements ResultFactory {
    //接口参数
    private String teaMobile;//老师手机号

    public XXT_GetClassListByTeacherNumRequest(int callid, String teaMobile) {
        // The tag is null and "gbk" is passed as the charset name, as in the other requests here
        // except the agreement request, which uses "utf-8".
        super(callid, null, "gbk");
        resultMacker = this;
        this.teaMobile = teaMobile;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_XXT_GETCLASSLISTBYTEACHERNUM);
    }

    @Override
    public void addParams() {
        params.add("teaMobile", teaMobile);
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag,
                                              int statusCode, Headers headers, String content) {
        return new XXT_GetClassListByTeacherNumResponse(callid, tag, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag,
                                           int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult httpResult = new HttpFailResult(callid, tag, statusCode, content);
        httpResult.headers = headers;
        httpResult.error = error;
        return httpResult;
    }
}
