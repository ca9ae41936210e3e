/*
 * Turns the private-auth response into a result object. A success becomes a
 * YBT_FriendConfirmResult parsed from the body. A failure becomes an HttpFailResult that also
 * carries the response headers and the throwable.
 */
package cn.evrovik.teacher.ui.setting.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_FriendConfirmResultFactory implements ResultFactory{
	
	@Override
	public HttpResultBase createFailResult(int requestState,
			Object transmitParams, int httpCode, Headers headers, Throwable e,
			String str) {
		HttpFailResult result = new HttpFailResult(requestState, transmitParams,
				httpCode, str);
		result.headers = headers;
		result.error = e;
		return result;
	}
	@Override
	public HttpResultBase createSuccessResult(int requestState,
			Object transmitParams, int httpCode, Headers headers, String str) {
		return new YBT_FriendConfirmResult(requestState, transmitParams, httpCode, str);
	}

	

}
