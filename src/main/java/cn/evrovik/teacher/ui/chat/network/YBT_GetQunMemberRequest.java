/*
 * Requests the member list of one group by sending qunId to API_GETQUNMEMBER. Parsing is handed to
 * a separate YBT_GetQunMemberResultFactory rather than done by the request itself.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_GetQunMemberRequest extends HttpRequest{
	
	private String qunId;
	
	public YBT_GetQunMemberRequest(int method, String qunID) {
		super(method, "getQunMember", "utf-8");
		qunId = qunID;
		this.resultMacker = new YBT_GetQunMemberResultFactory();
	}
	
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETQUNMEMBER);
	}
	

	@Override
	public void addParams() {
		params.add("qunId", qunId);
	}
}
