/*
 * Builds the getUserGroup request, which sends only an account id to the user-group API URL.
 * YBT_GetUserGroupResultFactory makes its results.
 */
package cn.evrovik.teacher.http.bean;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.factory.YBT_GetUserGroupResultFactory;

public class YBT_GetUserGroupRequest extends HttpRequest {
	private String accountId;
	public YBT_GetUserGroupRequest(Context context, int key, String account) {
		super(context, key, "getUserGroup", "utf-8");
		accountId = account;
		resultMacker = new YBT_GetUserGroupResultFactory();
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
