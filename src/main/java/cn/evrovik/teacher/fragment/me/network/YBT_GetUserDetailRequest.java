/*
 * Asks the teacher-rank endpoint for one user's ranking detail by user_id. It acts as its own
 * result factory, so success content becomes a YBT_GetUserDetailResponse and failures become an
 * HttpFailResult carrying the headers and error.
 */
package cn.evrovik.teacher.fragment.me.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetUserDetailRequest extends HttpRequest implements ResultFactory {
	private String user_id;
	public YBT_GetUserDetailRequest(int callId,String user_id) {
		super(callId, null, "utf-8");
		this.user_id=user_id;
		resultMacker=this;
	}

	@Override
	public void addParams() {
		// The user_id passed to the constructor is the only parameter this request adds.
		params.add("user_id", user_id);
	}

	@Override
	public HttpResultBase createSuccessResult(int callId, Object userdata,
			int resultcode, Headers info, String content) {
		return new YBT_GetUserDetailResponse(callId, userdata, resultcode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callId, Object userdata,
			int resultcode, Headers info, Throwable error, String content) {
		HttpFailResult failResult= new HttpFailResult(callId, userdata, resultcode, content);
		failResult.headers = info;
		failResult.error = error;
		return failResult;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_TEA_RANK);
	}

}
