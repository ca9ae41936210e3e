/*
 * Builds the remove-members request for Constansss.API_DELQUNMEMBER, and
 * YBT_DelQunMemberResultFactory parses the reply.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_DelQunMemberRequest extends HttpRequest {

	private String qunid;
	private String memberIds;

	public YBT_DelQunMemberRequest(int requestType, String qunid, String memberIds) {
		super(requestType, "DelQunMember", "utf-8");
		this.qunid = qunid;
		this.memberIds = memberIds;
		this.resultMacker = new YBT_DelQunMemberResultFactory();
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_DELQUNMEMBER);
	}

	@Override
	public void addParams() {
		// The fields go out under the parameter names qunId and memberAccountIds, not under the
		// field names qunid and memberIds.
		this.params.add("qunId", qunid);
		this.params.add("memberAccountIds",memberIds);
	}
}
