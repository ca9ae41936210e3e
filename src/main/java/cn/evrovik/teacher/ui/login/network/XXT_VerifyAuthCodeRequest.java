/*
 * Request that sends a mobile number and a confirmation code to API_XXT_VERIFYAUTHCODE and acts as
 * its own result factory. A success body is parsed by XXT_VerifyAuthCodeResponse, and a failure
 * becomes an HttpFailResult with the headers and error attached.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class XXT_VerifyAuthCodeRequest extends HttpRequest implements ResultFactory {

    private String conMobile;
    private String confirmCode;

    public XXT_VerifyAuthCodeRequest(int requestCode, String conMobile, String confirmCode) {
        // Passes the charset name "gbk" to the base request, where the other requests here pass
        // "utf-8"; assigning resultMacker to this routes result creation to the two create methods
        // below.
        super(requestCode, null, "gbk");
        resultMacker = this;
        this.conMobile = conMobile;
        this.confirmCode = confirmCode;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_XXT_VERIFYAUTHCODE);
    }

    @Override
    public void addParams() {
        params.add("conMobile", conMobile);
        params.add("confirmCode", confirmCode);
    }

    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object tag, int resultCode, Headers headers, String rawResultStr) {
        return new XXT_VerifyAuthCodeResponse(requestCode, tag, resultCode, rawResultStr);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object tag, int resultCode, Headers headers, Throwable error, String rawResultStr) {
        HttpFailResult result = new HttpFailResult(requestCode, tag, resultCode, rawResultStr);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
