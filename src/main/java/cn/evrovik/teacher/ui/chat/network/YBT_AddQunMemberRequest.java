/*
 * Sends qunId, the member id list and their user types to Constansss.API_ADDQUNMEMBER.
 * YBT_AddQunMemberResultFactory parses the reply.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_AddQunMemberRequest extends HttpRequest {
	public	String qunId;
	public String memberAccountIds;
	private String user_types;
	public YBT_AddQunMemberRequest(int requestType, String qunId, String memberAccountIds,String user_types) {
		super(requestType, "AddQunMember", "utf-8");
		this.qunId = qunId;
		this.memberAccountIds = memberAccountIds;
		this.user_types = user_types;
		this.resultMacker = new YBT_AddQunMemberResultFactory();
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_ADDQUNMEMBER);
	}

	@Override
	public void addParams() {
		// memberAccountIds and user_types are each sent as one string, so the caller sets any list
		// format.
		this.params.add("qunId", qunId);
		this.params.add("memberAccountIds", memberAccountIds);
		this.params.add("user_types", user_types);
	}
}
