/*
 * Builds the request by which the user leaves a group chat. The constructor stores the group id
 * and attaches YBT_QuitQunResultFactory, and addParams sends that id as qunId to API_QUITQUN.
 */
package cn.evrovik.teacher.activity.qunchat.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 退群接口
 * 
 *
 */
public class YBT_QuitQunRequest extends HttpRequest {

	private String qunId;

	public YBT_QuitQunRequest(int callid, String qunId) {
		super(callid, "quitQun", "utf-8");
		this.qunId = qunId;
		resultMacker = new YBT_QuitQunResultFactory();
	}


	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_QUITQUN);
	}

	@Override
	public void addParams() {
		params.add("qunId", qunId);
	}

}
