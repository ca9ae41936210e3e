/*
 * Contract a request uses to turn a response, with its status, headers and body, into either a
 * success or a failure result object.
 */
package cn.evrovik.teacher.http.bean.factory;

import cn.evrovik.teacher.http.bean.HttpResultBase;

import okhttp3.Headers;

public interface ResultFactory {

	HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content);

	HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content);

}
