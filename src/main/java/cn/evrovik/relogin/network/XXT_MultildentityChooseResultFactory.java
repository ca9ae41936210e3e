/*
 * Supplies result objects for the identity-choice request. A success becomes an
 * XXT_MultildentityChooseResult, which parses the body in its constructor. A failure becomes an
 * HttpFailResult carrying the status, body, headers, error and tag.
 */
package cn.evrovik.relogin.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class XXT_MultildentityChooseResultFactory implements ResultFactory {



    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag,
                                              int statusCode, Headers headers, String content) {
        // The headers are not passed on; the success result sees only the body.
        XXT_MultildentityChooseResult result = new XXT_MultildentityChooseResult(callid,
                tag, statusCode, content);
        return result;
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag,
                                           int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        result.setTag(tag);
        return result;
    }

}
