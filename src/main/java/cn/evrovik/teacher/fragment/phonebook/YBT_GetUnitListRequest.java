/*
 * Requests the unit list for an account: the constructor keeps the account and web ids and a
 * YBT_GetUnitListResultFactory, and addParams sends them as accountId and webid.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_GetUnitListRequest extends HttpRequest{

	private String accountId;
	private String webId;

	public YBT_GetUnitListRequest(Context context, int id, String accountId, String webId) {
		super(context, id, "getUnitList", "utf-8");
		this.accountId = accountId;
		this.webId = webId;
		resultMacker=new YBT_GetUnitListResultFactory();
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETUNITLIST);
	}

	@Override
	public void addParams() {
		params.add("accountId",accountId);
		// The web id key here is the lowercase webid.
		params.add("webid",webId);
	}

}
