/*
 * Builds the request for the first index list. The constructor stores the user id, page and page
 * size, and addParams sends all three as decimal strings to the URL set in geturlByMethod.
 */
package cn.evrovik.teacher.firstparent.netrequest;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class FirstIndexListRequest extends HttpRequest{
	private int userId;
	private int pageSize;
	private int page;

	public FirstIndexListRequest(Context ctx, int callid, int userId,int pageSize,int page) {
		super(ctx, callid, "getFirstIndexList", "gb2312");
		// Set here so that the base request builds its replies through FirstIndexResultFactory.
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
