/*
 * Sends a student id to the delete-check endpoint and acts as its own ResultFactory: the
 * constructor keeps the id and the caller's charset and registers itself as resultMacker,
 * addParams sends the id as stuId, and responses become YBT_DeleteCheckResult or an HttpFailResult
 * carrying headers and error.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_DeleteCheckRequest extends HttpRequest implements ResultFactory {

	public String stuId;

	/**
	 * Unlike the other requests here, the charset is passed in by the caller rather than fixed to
	 * utf-8.
	 */
	public YBT_DeleteCheckRequest(Context context, int id, String stuId, String charset) {
		super(context, id, "API_DELETECHECK", charset);
		this.stuId = stuId;
		resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_XXT_DELETECHECK);
	}

	@Override
	public void addParams() {
		params.add("stuId",stuId);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statuscode, Headers headers, String data) {
		YBT_DeleteCheckResult result = new YBT_DeleteCheckResult(callid, tag, statuscode, data);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statuscode, Headers headers, Throwable error, String data) {
		// 失败时的回调函数
		HttpFailResult result = new HttpFailResult(callid, tag, statuscode, data);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
