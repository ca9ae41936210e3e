/*
 * Builds the result for the mobile-check call: a YBT_MobileCheckResult parsed from the body on
 * success, or an HttpFailResult on failure.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_MobileCheckResultFactory implements ResultFactory{

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        YBT_MobileCheckResult ret = new YBT_MobileCheckResult(callid, tag, statusCode, content);
        return ret;
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult ret=new HttpFailResult(callid,tag,statusCode,content);
        // Headers and error are set after construction because the fail result's constructor does
        // not take them.
        ret.headers=headers;
        ret.error=error;
        return ret;
    }

}
