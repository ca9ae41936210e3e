/*
 * Builds a GBK-encoded request to API_XXT_MODIFYSTUDENT that sends a unit id, a student id, an
 * optional student name and a numeric gender, and acts as its own result factory. It also sets
 * charset and Content-Type headers before deferring to the superclass header hook. Successful
 * bodies become XXT_ModifyStudent_Result objects, and failures become HttpFailResult objects with
 * the headers and the error.
 */
package cn.evrovik.teacher.fragment.phonebook.modify;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class XXT_ModifyStudent_Request extends HttpRequest implements ResultFactory{
	private String stuId,unitId,stuName;
	private int stuGender;
	public XXT_ModifyStudent_Request(Context ctx, int callId, String unitId,String stuId,String stuName,int stuGender) {
		super(ctx, callId, "xxt_modify_student", "GBK");
		this.unitId = unitId;
		this.stuId = stuId;
		this.stuName = stuName;
		this.stuGender = stuGender;
		resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_XXT_MODIFYSTUDENT);
	}
	
	@Override
	public void addHeaders() {
		headers.put("charset", "GBK");
		headers.put("Content-Type", "text/html");
		super.addHeaders();
	}
	
	@Override
	public void addParams() {
		params.add("unitId", unitId);
		params.add("stuId", stuId);
		// A null or empty name leaves out the stuName field entirely, while gender is always sent
		// as a decimal string; for example, stuGender 1 is sent as "1".
		if (stuName != null && stuName.length() > 0 ) params.add("stuName", stuName);
		params.add("stuGender", String.valueOf(stuGender));
	}

	@Override
	public HttpResultBase createSuccessResult(int callId, Object tag,
			int httpStatusCode, Headers responseHeaders, String result) {
		return new XXT_ModifyStudent_Result(callId, tag, httpStatusCode, result);
	}

	@Override
	public HttpResultBase createFailResult(int callId, Object tag,
			int httpStatusCode, Headers responseHeaders, Throwable error,
			String result) {
		HttpFailResult failResult=new HttpFailResult(callId, tag, httpStatusCode, result);
		failResult.headers=responseHeaders;
		failResult.error=error;
		return failResult;
	}
}
