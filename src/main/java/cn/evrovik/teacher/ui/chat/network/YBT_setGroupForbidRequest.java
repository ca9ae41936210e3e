/*
 * Sets a group's forbid state through API_SETGROUPFORBID, with the request object serving as its
 * own result factory: resultMacker is set to this in the constructor, addParams sends state and
 * qunId, a success reply becomes a YBT_setGroupForbidResponse, and a failure becomes an
 * HttpFailResult holding headers and error.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_setGroupForbidRequest extends HttpRequest implements ResultFactory{

	private String qunId;
	private String state;

	public YBT_setGroupForbidRequest(int requestCode, String qunId,String state) {
		// The second argument is null; the URL comes only from geturlByMethod.
		super(requestCode, null, "utf-8");
		resultMacker = this;
		this.qunId = qunId;
		this.state = state;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_SETGROUPFORBID);
	}

	@Override
	public void addParams() {
		params.add("state", state);
		params.add("qunId", qunId);
	}
	@Override
	public HttpResultBase createSuccessResult(int requestCode, Object tag,
			int code, Headers headers, String content) {
		return new YBT_setGroupForbidResponse(requestCode, tag, code, content);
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
