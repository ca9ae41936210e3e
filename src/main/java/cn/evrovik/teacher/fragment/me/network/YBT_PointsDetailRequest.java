/*
 * Requests one page of points detail by page and pageSize and acts as its own result factory.
 * Success content is parsed by YBT_DoPointsDetailResponse, whose resultList holds the detail rows,
 * and failures become an HttpFailResult.
 */
package cn.evrovik.teacher.fragment.me.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_PointsDetailRequest extends HttpRequest implements
		ResultFactory {

	private int page;
	private int pageSize;

	public YBT_PointsDetailRequest(int callId, int page, int pageSize) {
		super(callId, null, "utf-8");
		this.page = page;
		this.pageSize = pageSize;
		resultMacker = this;
	}

	@Override
	public void addParams() {
		// Both numbers go out through String.valueOf, so page 1 with pageSize 10 becomes 1 and 10.
		// The reply's pageCurrent and totalPage let a caller decide when to stop asking for more
		// pages.
		params.add("page", String.valueOf(page));
		params.add("pageSize", String.valueOf(pageSize));
	}

	@Override
	public HttpResultBase createSuccessResult(int callId, Object userdata,
			int resultcode, Headers info, String content) {
		return new YBT_DoPointsDetailResponse(callId, userdata, resultcode, content);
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
		setUrl(Constansss.METHOD_POINTS_DETAIL);
	}

}
