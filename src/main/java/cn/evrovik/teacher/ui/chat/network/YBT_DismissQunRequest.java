/*
 * Builds the dismiss-group request. Only qunId is sent to Constansss.API_DISMISSQUN, and
 * YBT_DismissQunResultFactory parses the reply.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_DismissQunRequest extends HttpRequest {
	public	String qunId;
	public YBT_DismissQunRequest(int requestType ,String qunId) {
		super(requestType, "dismissQun", "utf-8");
		// The factory is set before qunId, and neither step depends on the other.
		resultMacker = new YBT_DismissQunResultFactory();
		this.qunId = qunId;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_DISMISSQUN);
	}

	@Override
	public void addParams() {
		this.params.add("qunId", qunId);
	}
}
