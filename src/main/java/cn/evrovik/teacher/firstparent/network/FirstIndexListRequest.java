/*
 * Builds the paged index-list request: stored user id and paging values go to API_FIRSTINDEXLIST
 * as decimal strings, and FirstIndexResultFactory builds the replies.
 */
package cn.evrovik.teacher.firstparent.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class FirstIndexListRequest extends HttpRequest {
	private int userId;
	private int page;
	private int pageSize;
	/**
	 * Takes pageSize before page, the reverse of the parameter order.
	 */
	public FirstIndexListRequest(int callid, int userId, int pageSize, int page) {
		super(callid, "getFirstIndexList", "gb2312");
		resultMacker = new FirstIndexResultFactory();
		this.userId = userId;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_FIRSTINDEXLIST);
	}

	@Override
	public void addParams() {
		params.add("userId", String.valueOf(userId));
		params.add("page", String.valueOf(page));
		params.add("pageSize", String.valueOf(pageSize));
	}
}
