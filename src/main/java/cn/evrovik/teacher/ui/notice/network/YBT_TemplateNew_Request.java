/*
 * Requests one page of templates. The constructor stores the type flag and the paging values,
 * geturlByMethod points at the template endpoint, and addParams sends the three values as strings
 * named type, page and pageSize. The request is its own ResultFactory: success bodies become
 * YBT_TemplateNew_Result, and failures become an HttpFailResult with headers and error attached.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_TemplateNew_Request extends HttpRequest implements ResultFactory {

    public int mtFlag;
    public int pageNumber;
    public int pageSize;

    /**
     * Named values for the type parameter; the constructor accepts any int and sends it unchanged.
     */
    public static int T_PH_FLAG = 2;
    public static int T_TJ_FLAG = 1;

    public YBT_TemplateNew_Request(int tag, int t_flag, int pageNumber, int pageSize) {
        super(tag,"template_new", "UTF-8");
        mtFlag = t_flag;
        resultMacker = this;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_TEMPLATE_NEW);
    }

    @Override
    public void addParams() {
        // Example: flag 2, page 1 and size 20 give type=2, page=1, pageSize=20.
        params.add("type", String.valueOf(mtFlag));
        params.add("page", String.valueOf(pageNumber));
        params.add("pageSize", String.valueOf(pageSize));
    }

    @Override
    public HttpResultBase createSuccessResult(int tag, Object host, int statusCode, Headers headers, String response) {
        YBT_TemplateNew_Result result = new YBT_TemplateNew_Result(tag, host, statusCode, response);
        return result;
    }

    @Override
    public HttpResultBase createFailResult(int tag, Object host, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(tag, host, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
