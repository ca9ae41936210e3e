/*
 * Builds a request that reports one task by id to the points endpoint and acts as its own result
 * factory. Success content is wrapped in a YBT_DoPointsTaskResponse, while failures become an
 * HttpFailResult that carries the status code, content, headers and throwable.
 */
package cn.evrovik.teacher.fragment.me.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_DoPointsTaskRequest extends HttpRequest implements ResultFactory {
	
	private String task;

	public YBT_DoPointsTaskRequest(int callId, String task) {
		super(callId, null, "utf-8");
		// Registers this instance as the result factory, the role its ResultFactory methods below
		// fill.
		resultMacker = this;
		this.task = task;
	}

	@Override
	public void addParams() {
		// The task id from the constructor is the only parameter added, under the key taskid.
		params.add("taskid", task);
	}

	@Override
	public HttpResultBase createSuccessResult(int callId, Object userdata,
			int resultcode, Headers info, String content) {
		return new YBT_DoPointsTaskResponse(callId, userdata, resultcode, content);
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
		setUrl(Constansss.METHOD_POINTS_GETPOINTS);
		
	}

}
