/*
 * Turns replies to the index list request into result objects. Success yields a FirstIndexResult
 * carrying the raw body, and failure yields an HttpFailResult with status and body.
 */
package cn.evrovik.teacher.firstparent.netrequest;

import android.util.Log;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class FirstIndexResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		
		Log.i("json", "here");
		FirstIndexResult result = new FirstIndexResult(callid,tag,statusCode, content);

		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode,content);
		// Headers and error are assigned after construction because the fail result's constructor
		// takes only id, tag, status and content.
		result.headers = headers;
		result.error = error;
		return result;
	}

}
