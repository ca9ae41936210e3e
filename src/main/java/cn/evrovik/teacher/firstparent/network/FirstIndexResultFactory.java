/*
 * Turns index-list responses into result objects. A success becomes FirstIndexResult holding the
 * raw body. A failure becomes HttpFailResult carrying status, body, headers and error.
 */
package cn.evrovik.teacher.firstparent.network;

import android.util.Log;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class FirstIndexResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		// Logs a fixed marker on each success, not the body.
		Log.i("json", "here");
		FirstIndexResult result = new FirstIndexResult(callid, tag, statusCode, content);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result=new HttpFailResult(callid, tag,  statusCode, content);
		result.headers=headers;
		result.error=error;
		return result;
	}

}
