/*
 * Factory that YBT_GetClassListRequest installs as its result maker. A success reply becomes a
 * YBT_GetClassListResult, and a failure becomes an HttpFailResult with the response headers and
 * error copied on.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_GetClassListResultFactory implements ResultFactory
{

	@Override
	public HttpResultBase createSuccessResult(int method, Object tag, int statusCode, Headers headers, String rawResponse)
	{
		return new YBT_GetClassListResult(method, tag, statusCode, rawResponse);
	}

	@Override
	public HttpResultBase createFailResult(int method, Object tag, int statusCode, Headers headers, Throwable error, String rawResponse)
	{
		// headers and error are set after construction because the constructor takes neither.
		HttpFailResult result = new HttpFailResult(method, tag, statusCode, rawResponse);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
