/*
 * Requests that the user leave a group by sending qunId to API_QUITQUN. The response is handled by
 * YBT_QuitQunResultFactory.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_QuitQunRequest extends HttpRequest {

	private String qunId;

	public YBT_QuitQunRequest(int method,String qunId) {
		super(method, "quitQun", "utf-8");
		this.qunId = qunId;
		this.resultMacker = new YBT_QuitQunResultFactory();
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_QUITQUN);
	}

	@Override
	public void addParams() {
		// qunId is the only parameter sent.
		params.add("qunId", qunId);
	}
}
