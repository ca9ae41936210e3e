/*
 * Builds the request that dissolves a group chat. The constructor records the group id and sets
 * YBT_DismissQunResultFactory as result maker, and addParams sends that id as qunId to
 * API_DISMISSQUN.
 */
package cn.evrovik.teacher.activity.qunchat.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 解散群聊接口
 * 
 *
 */
public class YBT_DismissQunRequest extends HttpRequest {

	public String qunId;

	public YBT_DismissQunRequest(int callid, String qunId) {
		super(callid, "dismissQun", "utf-8");
		resultMacker = new YBT_DismissQunResultFactory();
		this.qunId = qunId;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_DISMISSQUN);
	}

	@Override
	public void addParams() {
		params.add("qunId", qunId);
	}

}
