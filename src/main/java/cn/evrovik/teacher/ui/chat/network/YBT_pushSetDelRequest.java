/*
 * Removes a push setting for a push type and an object id, with the request doubling as its own
 * result factory: resultMacker is set to this in the constructor, geturlByMethod takes the URL
 * from METHOD_PUSHSETDEL, addParams sends both values, and a reply becomes a
 * YBT_pushSetDelResponse on success or an HttpFailResult with headers and error on failure.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 删除推送设置的请求类
 * 
 */
public class YBT_pushSetDelRequest extends HttpRequest implements ResultFactory{

	private String pushType;
	private String objectId;

	public YBT_pushSetDelRequest(int requestCode, String pushType,String objectId) {
		// The second argument is null; geturlByMethod supplies the URL instead.
		super(requestCode, null, "utf-8");
		resultMacker = this;
		this.pushType = pushType;
		this.objectId = objectId;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_PUSHSETDEL);
	}

	@Override
	public void addParams() {
		params.add("pushType", pushType);
		params.add("objectId", objectId);
	}
	@Override
	public HttpResultBase createSuccessResult(int requestCode, Object tag,
			int code, Headers headers, String content) {
		return new YBT_pushSetDelResponse(requestCode, tag, code, content);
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
