/*
 * Builds the request that deletes one friend: the constructor stores the friend's account id and a
 * result factory, and the overrides supply the parameter and the delete-friend URL.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_DelFriendRequest extends HttpRequest{
	
	private String friendAccountId;

	public YBT_DelFriendRequest(Context context, int id, String friendAccountId) {
		super(context, id, Constansss.API_DELFRIEND, "utf-8");
		//初始化用户ID
		this.friendAccountId = friendAccountId;
		resultMacker = new YBT_DelFriendResultFactory();
	}

	@Override
	public void addParams() {
		// The friend id is the only parameter sent.
		params.add("friendAccountId", friendAccountId);
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_DELFRIEND);
	}

}
