/*
 * Requests the ranking reminder state, pointing at Constansss.METHOD_FUN_RANK_REMAIND. Like the ad
 * list request, it acts as its own result factory: a successful body becomes a
 * YBT_FunctionGetRankResponse, and a failure becomes an HttpFailResult that keeps the headers and
 * the error.
 */
package cn.evrovik.teacher.fragment.function.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 获取排行榜
 */
public class YBT_FunctionGetRankRequest extends HttpRequest implements ResultFactory{

	public YBT_FunctionGetRankRequest(int callid) {
		super(callid,null,"utf-8");
		resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_FUN_RANK_REMAIND);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
											  int statusCode, Headers headers, String content) {
		return new YBT_FunctionGetRankResponse(callid, tag, statusCode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
										   int statusCode, Headers headers, Throwable error, String content) {
		// Failure results take the status code and body through the constructor; the headers and
		// the thrown error are set on the result afterwards.
		HttpFailResult result =  new HttpFailResult(callid,tag,statusCode,content);
		result.headers =headers;
		result.error = error;
		return result;
	}
}
