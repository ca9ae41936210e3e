/*
 * Builds the request for the user's own class zone message list at
 * METHOD_MY_CLASSZONE_CONTENT_LIST. refMsgId defaults to -1 and is sent only after a caller sets
 * it to zero or more, so a request without setRefMsgId carries no parameters. The request is its
 * own ResultFactory, yielding YBT_MyClasszoneListResponse or an HttpFailResult.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_MyClasszoneListRequest extends HttpRequest implements ResultFactory {

    /**
     * -1 marks the value as not set; addParams treats every negative value the same way.
     */
    private int refMsgId = -1;

    /**
     * Only takes effect if called before addParams builds the parameters.
     */
    public void setRefMsgId(int refMsgId) {
        this.refMsgId = refMsgId;
    }

    public YBT_MyClasszoneListRequest(int callId){
        super(callId, null, "utf-8");
        this.resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_MY_CLASSZONE_CONTENT_LIST);
    }

    @Override
    public void addParams() {
        // For example, after setRefMsgId(120) the request carries refMsgId="120", while with the
        // default -1 or after setRefMsgId(-5) the parameter is left out.
        if (refMsgId>=0){
            params.add("refMsgId",refMsgId+"");
        }
    }

    @Override
    public HttpResultBase createSuccessResult(int i, Object o, int i1, Headers headers, String s) {
        YBT_MyClasszoneListResponse response = new YBT_MyClasszoneListResponse(i, o, i1, s);
        return response;
    }

    @Override
    public HttpResultBase createFailResult(int i, Object o, int i1, Headers headers, Throwable throwable, String s) {
        HttpFailResult failResult = new HttpFailResult(i, o, i1, s);
        failResult.headers = headers;
        failResult.error = throwable;
        return failResult;
    }
}
