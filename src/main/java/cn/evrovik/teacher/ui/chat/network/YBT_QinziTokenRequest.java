/*
 * Requests a user token from API_GETTOKEN, sending no parameters of its own. The response is
 * parsed by YBT_QinziTokenResultFactory.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_QinziTokenRequest extends HttpRequest {

	public YBT_QinziTokenRequest(int method) {
		super(method, Constansss.API_GETTOKEN, "utf-8");
		this.resultMacker = new YBT_QinziTokenResultFactory();
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETTOKEN);
	}

	@Override
	public void addParams() {
	}
}
