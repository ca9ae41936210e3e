/*
 * Requests the teacher's right units with a utf-8 call to the teacher-right API, sending no
 * parameters of its own. Acting as its own ResultFactory, it turns a success into
 * YBT_MultiIdentityChooseResult and a failure into an HttpFailResult with headers and error
 * attached.
 */
package cn.evrovik.teacher.activity.notice;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_MultiIdentityChooseRequest extends HttpRequest implements ResultFactory{

	public YBT_MultiIdentityChooseRequest(Context ctx, int callid) {
		super(ctx, callid, "getJxlxteacherRightUnits", "utf-8");
		resultMacker = this;
	
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_TEACHERRIGHT);
	}

	/**
	 * Adds nothing, so this class puts no parameters into the request.
	 */
	@Override
	public void addParams() {
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		return new YBT_MultiIdentityChooseResult(callid, tag, statusCode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult failResult = new HttpFailResult(callid, tag,statusCode, content);
		failResult.headers = headers;
		failResult.error = error;
		return failResult;
	}

}
