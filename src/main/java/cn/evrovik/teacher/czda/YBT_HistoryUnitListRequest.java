/*
 * Requests the list of the user's history units with no parameters; the URL alone selects the
 * data. The request is its own ResultFactory and turns a success into a
 * YBT_HistoryUnitListResponse, or a failure into an HttpFailResult carrying the headers and the
 * error.
 */
package cn.evrovik.teacher.czda;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_HistoryUnitListRequest extends HttpRequest implements
		ResultFactory
{
	public YBT_HistoryUnitListRequest(Context ctx, int callid)
	{
		super(ctx, callid, null, "utf-8");
		// Without this assignment the framework would have no factory for building the results
		// below.
		resultMacker = this;
	}

	@Override
	public void geturlByMethod()
	{
		setUrl(Constansss.METHOD_HISTORYCLASSZONE_HISQUANLIST);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int httpresultcode, Headers headers, String resultjson_data)
	{
		return new YBT_HistoryUnitListResponse(callid, tag, httpresultcode,
				resultjson_data);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int httpresultcode, Headers headers, Throwable error,
			String resultContent)
	{
		HttpFailResult result = new HttpFailResult(callid, tag, httpresultcode,
				resultContent);
		result.headers = headers;
		result.error = error;
		return result;
	}

	@Override
	public void addParams()
	{
	}
}
