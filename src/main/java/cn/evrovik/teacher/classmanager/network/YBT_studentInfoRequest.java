/*
 * Builds the request that sends a student id and a unit id to the Constansss.METHOD_CLASSSTUGET
 * endpoint to fetch that student's connection entries. It is its own result factory, wrapping a
 * success body in YBT_studentInfoResponse and a failure in an HttpFailResult that also keeps the
 * headers and the error.
 */
package cn.evrovik.teacher.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 	获取学生对接器连接信息
 */
@SuppressWarnings("serial")
public class YBT_studentInfoRequest extends HttpRequest implements ResultFactory
{

	private String stuid;

	private String unitid;

	public YBT_studentInfoRequest(int callid, String stuid, String unitid)
	{
		super(callid, null, "utf-8");
		this.resultMacker = this;
		this.stuid = stuid;
		this.unitid = unitid;
	}
	
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_CLASSSTUGET);
	}

	@Override
	public void addParams() {
		
		// Both keys are added on every call, in this order, whatever their values.
		params.add("stuid", stuid);
		params.add("unitid", unitid);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
		return new YBT_studentInfoResponse(callid, tag, statusCode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult faile = new HttpFailResult(callid, tag, statusCode, content);
		faile.headers = headers;
		faile.error = error;
		return faile;
	}

}
