/*
 * Builds HttpResultBase objects from the parts of an HTTP exchange; the failure variant also
 * receives the Throwable that caused it.
 */
package cn.evrovik.framework.net.factory;

import cn.evrovik.framework.net.HttpResultBase;

import okhttp3.Headers;

public interface ResultFactory {
	HttpResultBase createSuccessResult(int rescode, Object resbody,
			int httpcode, Headers headers, String resMsg);

	HttpResultBase createFailResult(int rescode, Object resbody, int httpcode,
			Headers headers, Throwable e, String resMsg);

}
