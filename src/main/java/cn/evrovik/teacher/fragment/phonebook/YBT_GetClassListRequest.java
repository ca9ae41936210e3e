/*
 * Builds the class-list request for an account and web id; both constructors register a fresh
 * YBT_GetClassListResultFactory, addParams sends accountId and webId, and geturlByMethod selects
 * the class-list endpoint.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_GetClassListRequest extends HttpRequest{

	private String accountId;
	private String webId;
	public YBT_GetClassListRequest(Context context, int id, int accountId,String webId) {
		super(context, id, "xxt_user_select", "utf-8");
		resultMacker = new YBT_GetClassListResultFactory();
		// The int overload only converts the id to text, so an accountId of 1024 sends the same
		// "1024" as the String overload would.
		this.accountId = String.valueOf(accountId);
		this.webId = webId;
	}

	public YBT_GetClassListRequest(Context context, int id, String accountId,String webId) {
		super(context, id, "xxt_user_select", "utf-8");
		resultMacker = new YBT_GetClassListResultFactory();
		this.accountId = accountId;
		this.webId = webId;
	}


	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETCLASSLIST);
	}

	@Override
	public void addParams() {
		params.add("accountId",accountId);
		params.add("webId",webId);
	}



}
