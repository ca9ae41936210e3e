/*
 * Requests the combined ranking reply from the all-rank endpoint and parses success content into
 * YBT_DoRankResponse, which holds the user's rank, the organization's rank and the ranked lists.
 * Failures become an HttpFailResult with the headers and error.
 */
package cn.evrovik.teacher.fragment.me.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_RankRequest extends HttpRequest implements ResultFactory {

	/**
	 * Takes only a call id and overrides no addParams, so it adds no parameters beyond whatever
	 * the base HttpRequest supplies.
	 */
	public YBT_RankRequest(int callId) {
		super(callId, null, "utf-8");
		resultMacker = this;
	}

	@Override
	public HttpResultBase createSuccessResult(int callId, Object userdata,
			int resultcode, Headers info, String content) {
		return new YBT_DoRankResponse(callId, userdata, resultcode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callId, Object userdata,
			int resultcode, Headers info, Throwable error, String content) {
		HttpFailResult failResult= new HttpFailResult(callId, userdata, resultcode, content);
		failResult.headers = info;
		failResult.error = error;
		return failResult;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_ALL_RANK);
	}

}
