/*
 * Builds the request that removes a student from a unit and acts as its own ResultFactory: the
 * constructor stores the student and unit ids and sets resultMacker to itself, addParams sends
 * both ids, success bodies become YBT_DelStudentResult, and failures become an HttpFailResult with
 * headers and error attached.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class YBT_DelStudentRequest extends HttpRequest implements ResultFactory {

	private String studentId;
	private String unitId;

	public YBT_DelStudentRequest(Context context, int id, String studentId, String unitId) {
		super(context, id, "delstudent", "utf-8");
		this.studentId = studentId;
		this.unitId = unitId;
		// Registering this instance means the two create methods below decide how the response is
		// turned into a result.
		resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_REMOVESTUDENT);
	}

	@Override
	public void addParams() {
		params.add("studentId",studentId);
		params.add("unitId", unitId);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statuscode, Headers headers, String data) {
		YBT_DelStudentResult result = new YBT_DelStudentResult(callid, tag, statuscode, data);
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
