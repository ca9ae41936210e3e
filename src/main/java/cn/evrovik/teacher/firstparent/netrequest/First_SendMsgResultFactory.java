/*
 * Builds results for the send-message call. Success gives a First_SendMsgResult, which parses the
 * body at once, and failure gives an HttpFailResult with headers and error attached.
 */
package cn.evrovik.teacher.firstparent.netrequest;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class First_SendMsgResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		// Parse errors do not surface here, because the result's constructor catches them and
		// reports resultCode "-1".
		First_SendMsgResult result = new First_SendMsgResult(callid,tag,statusCode, content);

		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode,content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
