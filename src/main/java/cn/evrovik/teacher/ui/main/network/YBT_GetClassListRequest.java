/*
 * Requests class list data for one account and web id. It sends accountId and webId to
 * Constansss.API_GETCLASSLIST, and a separate YBT_GetClassListResultFactory builds the results.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_GetClassListRequest extends HttpRequest
{
	private String accountId;
	private String webId;
	
	public YBT_GetClassListRequest(int method, String accountId, String webId)
	{
		super(method, "xxt_user_select", "utf-8");
		
		resultMacker = new YBT_GetClassListResultFactory();
		this.accountId = accountId;
		this.webId = webId;
	}
	
	public YBT_GetClassListRequest(int method, int accountIdInt, String webId)
	{
		super(method, "xxt_user_select", "utf-8");
		
		resultMacker = new YBT_GetClassListResultFactory();
		// A numeric id is turned into decimal text, for example 1024 becomes "1024", so addParams
		// sends the same form as the String constructor.
		this.accountId = String.format("%d", accountIdInt);
		this.webId = webId;
	}

	@Override
	public void geturlByMethod()
	{
		setUrl(Constansss.API_GETCLASSLIST);
	}

	@Override
	public void addParams()
	{
		params.add("accountId", accountId);
		params.add("webId", webId);
	}

}
