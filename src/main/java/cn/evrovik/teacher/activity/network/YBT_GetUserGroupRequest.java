/*
 * Asks for the quns of one account by sending accountId to the getUserGroup URL, and
 * YBT_GetUserGroupResultFactory turns the reply into a YBT_GetUserGroupResult.
 */
package cn.evrovik.teacher.activity.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_GetUserGroupRequest extends HttpRequest {

	private String accountId;

	public YBT_GetUserGroupRequest(int callid, String accountId) {
		super(callid, "getUserGroup", "utf-8");
		this.accountId=accountId;
		resultMacker=new YBT_GetUserGroupResultFactory();
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETUSERGROUP);
	}

	@Override
	public void addParams() {
		params.add("accountId", accountId);
	}

}
