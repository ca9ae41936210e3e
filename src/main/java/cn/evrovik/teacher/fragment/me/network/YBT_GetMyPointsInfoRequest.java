/*
 * Requests the user's points summary from the points-info endpoint and wraps the replies itself.
 * Success content is parsed into a YBT_GetMyPointsInfoResponse, while failures keep the status
 * code, content, headers and throwable in an HttpFailResult.
 */
package cn.evrovik.teacher.fragment.me.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetMyPointsInfoRequest extends HttpRequest implements ResultFactory {

	public YBT_GetMyPointsInfoRequest(int callId) {
		super(callId, null, "utf-8");
		resultMacker = this;
	}

	@Override
	public void addParams() {
		
	}

	@Override
	public HttpResultBase createSuccessResult(int callId, Object userdata,
			int resultcode, Headers info, String content) {
		return new YBT_GetMyPointsInfoResponse(callId, userdata, resultcode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callId, Object userdata,
			int resultcode, Headers info, Throwable error, String content) {
		// Headers and error are copied onto the fail result so a handler can inspect both the
		// response and the cause.
		HttpFailResult failResult= new HttpFailResult(callId, userdata, resultcode, content);
		failResult.headers = info;
		failResult.error = error;
		return failResult;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_POINTS_MYPOINTSINFO);
	}

}
