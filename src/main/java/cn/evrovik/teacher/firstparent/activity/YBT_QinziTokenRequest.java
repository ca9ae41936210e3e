/*
 * Builds a request to the token endpoint with no parameters and the base headers.
 * YBT_QinziTokenResultFactory turns its reply into a YBT_QinziTokenResult.
 */
package cn.evrovik.teacher.firstparent.activity;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_QinziTokenRequest extends HttpRequest {

	public YBT_QinziTokenRequest(Context ctx, int callid) {
		super(ctx, callid, Constansss.API_GETTOKEN, "utf-8");
		resultMacker = new YBT_QinziTokenResultFactory();
	}

	@Override
	public void geturlByMethod() {//得到请求url
		setUrl(Constansss.API_GETTOKEN);
	}

	@Override
	public void addParams() {
		
	}

}
