/*
 * Builds the request that removes members from a group chat. The constructor stores the group id
 * and member id string and attaches YBT_DelQunMemberResultFactory. geturlByMethod points at
 * API_DELQUNMEMBER, and addParams sends the two values as qunId and memberAccountIds.
 */
package cn.evrovik.teacher.activity.qunchat.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 删除群聊成员接口
 * 
 *
 */
public class YBT_DelQunMemberRequest extends HttpRequest {

	private String qunid;
	private String memberIds;

	public YBT_DelQunMemberRequest(int callid, String qunid, String memberIds) {
		super(callid, "DelQunMember", "utf-8");
		this.qunid = qunid;
		this.memberIds = memberIds;
		resultMacker = new YBT_DelQunMemberResultFactory();
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_DELQUNMEMBER);
	}

	@Override
	public void addParams() {
		params.add("qunId", qunid);
		params.add("memberAccountIds", memberIds);
	}

}
