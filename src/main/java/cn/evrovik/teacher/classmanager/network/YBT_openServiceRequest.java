/*
 * Builds the request to the Constansss.METHOD_CLASSCONKT endpoint carrying a unit id, a student id
 * and a connection id, plus an optional vcode. As in the other request types here, the object is
 * its own result factory: a success body becomes a YBT_openServiceResponse, and a failure becomes
 * an HttpFailResult with headers and error attached.
 */
package cn.evrovik.teacher.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 	打开应用服务, 并保存用户对接器连接信息
 */
@SuppressWarnings("serial")
public class YBT_openServiceRequest extends HttpRequest implements ResultFactory
{

	private String unitid;

	private String stuid;

	private String ybtconid;

	private String vcode;

	public YBT_openServiceRequest(int callid, String unitid, String stuid, String ybtconid, String vcode)
	{
		super(callid, null, "utf-8");
		this.resultMacker = this;
		this.unitid = unitid;
		this.stuid = stuid;
		this.ybtconid = ybtconid;
		this.vcode = vcode;
	}
	
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_CLASSCONKT);
	}

	@Override
	public void addParams() {
		
		params.add("unitid", unitid);
		params.add("stuid", stuid);
		params.add("ybtconid", ybtconid);
		// vcode is optional: when it is null the key is left out of the request entirely, while
		// the other three keys are always added.
		if(vcode != null){
			params.add("vcode", vcode);
		}
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
		return new YBT_openServiceResponse(callid, tag, statusCode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult faile = new HttpFailResult(callid, tag, statusCode, content);
		faile.headers = headers;
		faile.error = error;
		return faile;
	}

}
