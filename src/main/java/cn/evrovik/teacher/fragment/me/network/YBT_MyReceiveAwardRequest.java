/*
 * Requests one page of received awards, sending page and pageSize as decimal strings. It is its
 * own result factory: success content becomes a YBT_MyReceiveAwardResponse, and failures become an
 * HttpFailResult with the headers and error.
 */
package cn.evrovik.teacher.fragment.me.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_MyReceiveAwardRequest extends HttpRequest implements ResultFactory {

	private int page;
	private int pageSize;
	public YBT_MyReceiveAwardRequest(int callId, int page, int pageSize) {
		super(callId, null, "utf-8");
		this.page = page;
		this.pageSize = pageSize;
		resultMacker = this;
	}

	@Override
	public void addParams() {
		// Values are sent as given: page 2 with pageSize 20 adds page=2 and pageSize=20, and no
		// range check stops zero or negative numbers.
		params.add("page", String.valueOf(page));
		params.add("pageSize", String.valueOf(pageSize));
	}

	@Override
	public HttpResultBase createSuccessResult(int callId, Object userdata,
			int resultcode, Headers info, String content) {
		return new YBT_MyReceiveAwardResponse(callId, userdata, resultcode, content);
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
		setUrl(Constansss.METHOD_MY_RECEIVE_AWARD);
	}

}
