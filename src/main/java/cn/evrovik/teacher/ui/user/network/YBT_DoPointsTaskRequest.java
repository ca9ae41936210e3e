/*
 * Sends a task id to the points endpoint and also acts as its own ResultFactory. On success it
 * turns the raw reply into a YBT_DoPointsTaskResponse; on failure it builds an HttpFailResult that
 * carries the headers and the error.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_DoPointsTaskRequest extends HttpRequest implements ResultFactory {

	private String task ;
	
	public YBT_DoPointsTaskRequest(int what, String task) {
		// The URL passed to the base class is null, so the endpoint comes only from
		// geturlByMethod.
		super(what, null, "utf-8");
		// Pointing resultMacker at this object makes the two create methods below the ones that
		// build the results.
		this.resultMacker = this;
		this.task=task;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_POINTS_GETPOINTS);
	}

	@Override
	public void addParams() {
		params.add("taskid", task);
	}

	@Override
	public HttpResultBase createSuccessResult(int what, Object o, int statusCode, okhttp3.Headers headers, String value){
		// The response headers are not passed on; only the id, tag, status and body reach the
		// response object.
		return new YBT_DoPointsTaskResponse(what, o, statusCode, value);
	}

	@Override
	public HttpResultBase createFailResult(int what, Object o, int statusCode, okhttp3.Headers headers, Throwable error, String value){
		HttpResultBase result = new HttpFailResult(what, o, statusCode, value);
		// Headers and error are set after construction, and the cast matches the HttpFailResult
		// built one line above.
		result.headers=headers;
		((HttpFailResult)result).error=error;
		return result;
	}

}
