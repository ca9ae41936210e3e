/*
 * Builds the token request. It targets the token URL, sends no form parameters, and uses
 * YBT_QinziTokenResultFactory to turn the reply into a token result.
 */
package cn.evrovik.teacher.firstparent.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_QinziTokenRequest extends HttpRequest {

	public YBT_QinziTokenRequest(int callid) {
		super(callid, Constansss.API_GETTOKEN, "utf-8");
		resultMacker = new YBT_QinziTokenResultFactory();
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETTOKEN);
	}

	@Override
	public void addParams() {
		
	}
}
