/*
 * Requests one page of favourites from API_MSGFAVLIST and routes the reply through
 * YBT_GetFavorListResultFactory.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_GetFavorListRequest extends HttpRequest {

	private String page;
	private String pageSize;

	/**
	 * page and pageSize are strings and are sent exactly as passed, so the caller does any number
	 * formatting.
	 */
	public YBT_GetFavorListRequest(int what, String page, String pageSize) {
		super(what, Constansss.API_MSGFAVLIST, "utf-8");
		this.resultMacker = new YBT_GetFavorListResultFactory();
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public void addParams() {
		// The two values go out under the keys page and pageSize.
		params.add("page", page);
		params.add("pageSize", pageSize);
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_MSGFAVLIST);
	}

}
