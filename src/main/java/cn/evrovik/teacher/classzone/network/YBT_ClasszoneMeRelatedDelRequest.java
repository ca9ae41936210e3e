/*
 * Sends a single feedId, as a decimal string, to the endpoint held in
 * METHOD_CLASSZONE_ME_RELATED_DEL, and serves as its own ResultFactory. The reply body is parsed
 * by YBT_ClasszoneMeRelatedDelResponse. A failure is wrapped in an HttpFailResult with status,
 * body, headers and error.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneMeRelatedDelRequest extends HttpRequest implements ResultFactory {
	/**
	 * Stays 0 until setFeedId is called, and a 0 is then sent as the text 0.
	 */
	private int feedId;

	public YBT_ClasszoneMeRelatedDelRequest(int callid){
		super(callid,null,"utf-8");
		// Making this the resultMacker lets the two factory methods below produce this request's
		// results.
		resultMacker = this;
	}

	public void setFeedId(int feedId) {
		this.feedId = feedId;
	}

	/**
	 * 设置请求地址
	 */
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_CLASSZONE_ME_RELATED_DEL);
	}

	/**
	 * 添加请求参数
	 */
	@Override
	public void addParams() {
		params.add("feedId", String.valueOf(feedId));
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode,Headers headers,
											  String content) {
		return new YBT_ClasszoneMeRelatedDelResponse(callid,tag,statusCode,content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statusCode,Headers headers, Throwable error,
										   String content) {
		HttpFailResult result = new HttpFailResult(callid,tag,statusCode,content);
		result.headers = headers;
		result.error = error;
		return result;
	}
}
