/*
 * Builds a crash report submission. Callers fill the four error fields through the setters, and
 * then addParams adds them with the current username and a fixed appType. The URL comes from
 * Constansss.API_CRASH_ERROR_REPORT. The object is its own ResultFactory, so a reply becomes a
 * YBT_CrashReportResult and a failure becomes an HttpFailResult with headers and error attached.
 * Any field left unset goes to params.add as null.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.ui.login.bean.UserMethod;

import okhttp3.Headers;

public class YBT_CrashReportRequest extends HttpRequest implements ResultFactory {

	private String codeVersion;
	private String errorName;
	private String errorTime;
	private String errorDetail;

	public YBT_CrashReportRequest(int method)
	{
		super(method, null, "utf-8");
		// Registering itself as resultMacker means the two create methods below decide the result
		// types.
		resultMacker = this;
	}
	
	public void setCodeVersion(String codeVersion)
	{
		this.codeVersion = codeVersion;
	}

	public void setErrorName(String errorName)
	{
		this.errorName = errorName;
	}

	public void setErrorTime(String errorTime)
	{
		this.errorTime = errorTime;
	}

	public void setErrorDetail(String errorDetail)
	{
		this.errorDetail = errorDetail;
	}

	@Override
	public void addParams()
	{
		// The username is read when addParams runs, not when the request is constructed.
		params.add("name", UserMethod.getUsername());
		params.add("appType", "0");
		params.add("codeVersion", codeVersion);
		params.add("errorName", errorName);
		params.add("errorTime",errorTime);
		params.add("errorDetail",errorDetail);
	}

	@Override
	public void geturlByMethod()
	{
		setUrl(Constansss.API_CRASH_ERROR_REPORT);
	}

	@Override
	public HttpResultBase createSuccessResult(int method, Object tag, int statusCode, Headers headers, String rawResponse)
	{
		return new YBT_CrashReportResult(method, tag, statusCode, rawResponse);
	}

	@Override
	public HttpResultBase createFailResult(int method, Object tag, int statusCode, Headers headers, Throwable error, String rawResponse)
	{
		// The fail result's constructor takes no headers or error, so both are assigned
		// afterwards.
		HttpFailResult result = new HttpFailResult(method, tag, statusCode, rawResponse);
		result.headers = headers;
		result.error = error;
		return result;
	}
}
