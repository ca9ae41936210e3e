/*
 * Builds the request that submits a registration. It sends teacher and class IDs and names, a
 * mobile number, a student name and a fixed ktType. It acts as its own ResultFactory. A successful
 * body is wrapped in an XXT_RegisterResponse, and a failure in an HttpFailResult with status,
 * body, headers and error.
 */
package cn.evrovik.teacher.register;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class XXT_RegisterRequest extends HttpRequest implements ResultFactory
{

	private String orgId;
	private String orgName;
	private String unitId;
	private String unitName;
	private String conMobile;
	private String stuName;
	
	/**
	 * 提交注册信息
	 * @param context
	 * @param callid
	 * @param orgId			教师编号
	 * @param orgName		教师姓名
	 * @param unitId		班编号
	 * @param unitName		班级名称
	 * @param conMobile		手机号码
	 * @param stuName		学生姓名
	 */
	public XXT_RegisterRequest(Context context, int callid, String orgId, String orgName, String unitId,
			String unitName, String conMobile, String stuName) {
		super(context, callid, null, "gbk");
		// Makes this request the ResultFactory the base class holds, so its create methods below
		// build the results.
		this.resultMacker = this;
		this.orgId = orgId;
		this.orgName = orgName;
		this.unitId = unitId;
		this.unitName = unitName;
		this.conMobile = conMobile;
		this.stuName = stuName;
	}

	@Override
	public void geturlByMethod()
	{
		this.setUrl(Constansss.API_XXT_REGISTER);
	}

	@Override
	public void addParams()
	{
		// Values are added exactly as the constructor stored them, with no null or format checks,
		// in this fixed key order.
		params.add("orgId", orgId);
		params.add("orgName", orgName);
		params.add("unitId", unitId);
		params.add("unitName", unitName);
		params.add("conMobile", conMobile);
		params.add("stuName", stuName);
		// As in the auth-code request, ktType is always the constant "1".
		params.add("ktType", "1");
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content)
	{
		HttpResultBase result = new XXT_RegisterResponse(callid, tag, statusCode, content);
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content)
	{
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
