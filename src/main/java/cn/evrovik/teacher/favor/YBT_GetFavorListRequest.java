/*
 * Requests one page of the favourite list from the favourite-list endpoint, sending page and
 * pageSize as strings. YBT_GetFavorListResultFactory turns the reply into a
 * YBT_GetFavorListResult.
 */
package cn.evrovik.teacher.favor;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_GetFavorListRequest extends HttpRequest {

	private String page, pageSize;

	public YBT_GetFavorListRequest(Context ctx, int callid, String page, String pageSize) {
		super(ctx, callid, Constansss.API_MSGFAVLIST, "utf-8");
		resultMacker = new YBT_GetFavorListResultFactory();
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public void addParams() {
		params.add("page", page);
		params.add("pageSize", pageSize);
	}

	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.API_MSGFAVLIST);
	}
}
