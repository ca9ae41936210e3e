/*
 * Creates the results for YBT_UploadClientIdRequest. A success wraps the body in a
 * YBT_UploadClientIdResult, which parses it at once. A failure becomes an HttpFailResult.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_UploadClientIdResultFactory implements ResultFactory {
    @Override
    public HttpResultBase createSuccessResult(int type, Object method, int index, Headers headers, String callString) {
        HttpResultBase result = new YBT_UploadClientIdResult(type, method, index, callString);
        return result;
    }

    @Override
    public HttpResultBase createFailResult(int type, Object method, int errorCode, Headers headers, Throwable throwable, String callString) {
        // The headers and throwable are attached after construction, because HttpFailResult's
        // constructor does not take them.
        HttpFailResult failResult = new HttpFailResult(type, method, errorCode, callString);
        failResult.headers = headers;
        failResult.error = throwable;
        return failResult;
    }
}
