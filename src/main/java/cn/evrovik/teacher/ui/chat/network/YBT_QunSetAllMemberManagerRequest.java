/*
 * Sets or lifts the mute for a whole group by sending qunId and forbidFlag to
 * API_QunALLSetMemberManager. The flag is passed through as given, with no check of its value.
 * Responses are built by YBT_QunSetMemberManagerFactory.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_QunSetAllMemberManagerRequest extends HttpRequest{
	private String qunId;
	private String forbidFlag;           //0:开启禁言 1:取消禁言
	
	public YBT_QunSetAllMemberManagerRequest(int method,String qunId, String forbidflag) {
		// The second base-class argument is null here, as in the menu request.
		super(method, null, "utf-8");
		this.qunId = qunId;
		this.forbidFlag = forbidflag;
		this.resultMacker = new YBT_QunSetMemberManagerFactory();
	}

	@Override
	public void addParams() {
		params.add("qunId", qunId);
		params.add("forbidFlag",forbidFlag);
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_QunALLSetMemberManager);
	}

}
