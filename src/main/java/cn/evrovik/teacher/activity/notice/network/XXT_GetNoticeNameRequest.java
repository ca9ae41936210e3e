/*
 * Builds the request for the XXT notice-name endpoint, and attaches a factory that turns its
 * responses into XXT_GetNoticeNameResult objects.
 */
package cn.evrovik.teacher.activity.notice.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class XXT_GetNoticeNameRequest extends HttpRequest{

    public XXT_GetNoticeNameRequest(int callid) {
        super(callid, "xxt_getName","gbk");
        resultMacker = new XXT_GetNoticeNameResultFactory();
    }


    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_XXT_GETNAME);
    }

    @Override
    public void addParams() {

        // No parameters are added here, so only what the base class adds is sent.
        super.addParams();
    }
}
