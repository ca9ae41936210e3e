/*
 * Requests the members of one qun for an account by sending accountId and qunId to the
 * getUserGroupMember URL, and YBT_GetUserGroupMemberResultFactory builds the result.
 */
package cn.evrovik.teacher.activity.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_GetUserGroupMemberRequest extends HttpRequest {

	private String accountId;
	private String qunId;
	
	public YBT_GetUserGroupMemberRequest(int callid, String accountId, String qunId) {
		super(callid, "getUserGroupMember", "utf-8");
		this.accountId=accountId;
		this.qunId = qunId;
		resultMacker=new YBT_GetUserGroupMemberResultFactory();
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETUSERGROUP_MEMBER);
	}

	@Override
	public void addParams() {
		params.add("accountId", accountId);
		params.add("qunId", qunId);
	}

}
