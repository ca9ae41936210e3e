/*
 * Sends accountId and webId to Constansss.API_GETUNITLIST. YBT_GetUnitListResultFactory builds the
 * replies.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * @description:学校信息请求
 */

public class YBT_GetUnitListRequest extends HttpRequest {
	
	private String accountId;
	private String webId;
	
	public YBT_GetUnitListRequest(int method, String accountId, String webId) {
		super(method, "getUnitList", "utf-8");
		this.accountId = accountId;
		this.webId = webId;
		resultMacker = new YBT_GetUnitListResultFactory();
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETUNITLIST);
	}

	@Override
	public void addParams() {
		params.add("accountId", accountId);
		// The key is spelled webid here, while YBT_GetClassListRequest uses webId.
		params.add("webid", webId);
	}

}
