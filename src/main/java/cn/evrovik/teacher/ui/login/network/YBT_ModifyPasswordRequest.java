/*
 * Request that changes the password by sending only its MD5 digest as md5pwd to API_MODIFY_PWD. As
 * its own result factory it builds YBT_ModifyPasswordResponse from a success body and an
 * HttpFailResult with headers and error from a failure.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.framework.util.Md5;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ModifyPasswordRequest extends HttpRequest implements ResultFactory {

    private String pwd;

    public YBT_ModifyPasswordRequest(int requestCode, String pwd) {
        super(requestCode, null, "utf-8");
        // Routes result creation to the create methods of this class.
        resultMacker = this;
        this.pwd = pwd;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_MODIFY_PWD);
    }

    @Override
    public void addParams() {
        // The plain password stays in the field and only its digest is sent.
        params.add("md5pwd", Md5.getMD5(pwd));
    }

    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object tag, int resultCode, Headers headers, String rawResultStr) {
        return new YBT_ModifyPasswordResponse(requestCode, tag, resultCode, rawResultStr);
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object tag, int resultCode, Headers headers, Throwable error, String rawResultStr) {
        HttpFailResult result = new HttpFailResult(requestCode, tag, resultCode, rawResultStr);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
