/*
 * Requests the friend list for one account: the constructor stores the account id and a
 * YBT_GetFriendListResultFactory, addParams sends it as accountId, and the URL is the friend-list
 * endpoint.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_GetFriendListRequest extends HttpRequest{
	
	private String accountId;

	public YBT_GetFriendListRequest(Context context, int id,String accountId) {
		super(context, id, "getFriendList", "utf-8");
		this.accountId = accountId;
		resultMacker = new YBT_GetFriendListResultFactory();
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETFRIENDLIST);
	}

	@Override
	public void addParams() {
		params.add("accountId",accountId);
	}

}
