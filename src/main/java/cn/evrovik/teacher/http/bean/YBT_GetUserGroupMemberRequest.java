/*
 * Builds the getUserGroupMember request, which sends an account id and a group id to the
 * group-member API URL. YBT_GetUserGroupMemberResultFactory makes its results.
 */
package cn.evrovik.teacher.http.bean;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.factory.YBT_GetUserGroupMemberResultFactory;

public class YBT_GetUserGroupMemberRequest extends HttpRequest {
	private String accountId;
	private String qunId;
	public YBT_GetUserGroupMemberRequest(Context context, int key, String account, String qunid) {
		super(context, key, "getUserGroupMember", "utf-8");
		accountId = account;
		qunId = qunid;
		resultMacker = new YBT_GetUserGroupMemberResultFactory();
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
