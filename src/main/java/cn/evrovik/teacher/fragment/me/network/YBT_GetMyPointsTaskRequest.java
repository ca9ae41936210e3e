/*
 * Fetches the user's task list from the points-task endpoint, always sending accountType fixed at
 * 0. It acts as its own result factory, turning success content into a YBT_GetMyPointsTaskResponse
 * and failures into an HttpFailResult.
 */
package cn.evrovik.teacher.fragment.me.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetMyPointsTaskRequest extends HttpRequest implements ResultFactory {

	public YBT_GetMyPointsTaskRequest(int callId) {
		super(callId, null, "utf-8");
		resultMacker = this;
	}

	@Override
	public void addParams() {
		// This uses put where the other requests use add; the value is a constant, so every call
		// sends the same accountType.
		params.put("accountType", "0");
	}

	@Override
	public HttpResultBase createSuccessResult(int callId, Object userdata,
			int resultcode, Headers info, String content) {
		return new YBT_GetMyPointsTaskResponse(callId, userdata, resultcode, content);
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
		setUrl(Constansss.METHOD_POINTS_MYPOINTSTASK);
	}

}
