/*
 * Adds a push setting for a push type and an object id, acting as both the request and its own
 * result factory: the constructor points resultMacker at this object, geturlByMethod takes the URL
 * from METHOD_PUSHSETADD, addParams sends the two values, and the factory methods produce a
 * YBT_pushSetAddResponse on success or an HttpFailResult on failure.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 添加推送设置的请求类
 *
 */
public class YBT_pushSetAddRequest extends HttpRequest implements ResultFactory{

	private String pushType;
	private String objectId;
	
	public YBT_pushSetAddRequest(int requestCode, String pushType,String objectId) {
		// The second argument is null here; the URL is set separately in geturlByMethod.
		super(requestCode, null, "utf-8");
		resultMacker = this;
		this.pushType = pushType;
		this.objectId = objectId;
	}


	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_PUSHSETADD);
	}

	@Override
	public void addParams() {
		params.add("pushType", pushType);
		params.add("objectId", objectId);
	}
	@Override
	public HttpResultBase createSuccessResult(int requestCode, Object tag,
			int code, Headers headers, String content) {
		return new YBT_pushSetAddResponse(requestCode, tag, code, content);
	}
	@Override
	public HttpResultBase createFailResult(int requestCode, Object tag,
			int code, Headers headers, Throwable error, String content) {
		HttpFailResult failResult = new HttpFailResult(requestCode, tag, code, content);
		failResult.headers = headers;
		failResult.error = error;
		return failResult;
	}

}
