/*
 * Builds the request that submits a suggestion message. The text given to the constructor is sent
 * as the single supportMsg parameter. The class is its own result factory: successes are parsed
 * into YBT_SaveSuggestResult, and failures become HttpFailResult with headers and error attached.
 */
package cn.evrovik.teacher.ui.setting.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * Describe: 保存建议接口
 */
public class YBT_SaveSuggestRequest extends HttpRequest implements ResultFactory {
    public YBT_SaveSuggestRequest(int requestState, String supportMsg) {
        super(requestState, Constansss.API_SAVE_SUGGEST, "utf-8");
        // The field is declared below the constructor but assigned here, before addParams reads
        // it.
        this.supportMsg=supportMsg;
        resultMacker = this;
    }
    private String  supportMsg;

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_SAVE_SUGGEST);
    }

    @Override
    public void addParams() {
        // The text is sent exactly as passed to the constructor.
        params.add("supportMsg",supportMsg);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestState, Object transmitParams, int
            httpCode, Headers headers, String str) {
        return new YBT_SaveSuggestResult(requestState, transmitParams, httpCode, str);

    }

    @Override
    public HttpResultBase createFailResult(int requestState, Object transmitParams, int
            httpCode, Headers headers, Throwable e, String str) {
        HttpFailResult result = new HttpFailResult(requestState, transmitParams, httpCode, str);
        result.headers = headers;
        result.error = e;
        return result;
    }
}
