/*
 * Request to the Constansss.API_GETUSERACCOUNTPOWER endpoint. It sends no parameters and serves as
 * its own ResultFactory. Success replies become YBT_GetAuthFromYBTResponse, and failures become an
 * HttpFailResult with headers and error attached.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetAuthFromYBTRequest extends HttpRequest implements ResultFactory {

	public YBT_GetAuthFromYBTRequest(int method)
	{
		super(method, null, "utf-8");

		// Registering itself as resultMacker makes createSuccessResult and createFailResult below
		// the factory for this request's replies.
		resultMacker = this;

	}

	public void addParams()
	{

	}

	public void geturlByMethod()
	{
		setUrl(Constansss.API_GETUSERACCOUNTPOWER);
	}

	@Override
	public HttpResultBase createSuccessResult(int method, Object tag, int statusCode, Headers headers, String rawResponse)
	{
		return new YBT_GetAuthFromYBTResponse(method, tag, statusCode, rawResponse);
	}

	@Override
	public HttpResultBase createFailResult(int method, Object tag, int statusCode, Headers headers, Throwable error, String rawResponse)
	{
		HttpFailResult result = new HttpFailResult(method, tag, statusCode, rawResponse);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
