/*
 * Requests the ad list and turns the server's reply into result objects. The constructor registers
 * the request as its own result factory, and geturlByMethod supplies the address. The two factory
 * methods wrap a successful body in YBT_FunctionGetADListResponse and a failure in HttpFailResult.
 */
package cn.evrovik.teacher.fragment.function.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 获取广告列表
 */
public class YBT_FunctionGetADListRequest extends HttpRequest implements ResultFactory{

	public YBT_FunctionGetADListRequest(int callid) {
		super(callid,null,"utf-8");	
		// The request object is also the ResultFactory held in resultMacker, so the create methods
		// below are the ones that build its results.
		resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_ADSPOTLIST);
	}

	@Override
	public void addParams() {
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
											  int statusCode, okhttp3.Headers headers,String content) {
		return new YBT_FunctionGetADListResponse(callid,tag,statusCode,content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
										   int statusCode, okhttp3.Headers headers, Throwable error, String content) {
		HttpFailResult result =  new HttpFailResult(callid,tag,statusCode,content);
		result.headers =headers;
		result.error = error;
		return result;
	}

}
