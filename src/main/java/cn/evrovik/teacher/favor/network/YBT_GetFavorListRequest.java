/*
 * Request for one page of saved favorites: page and pageSize are sent as the unvalidated strings
 * given, and YBT_GetFavorListResultFactory turns the response into a YBT_GetFavorListResult.
 */
package cn.evrovik.teacher.favor.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_GetFavorListRequest extends HttpRequest{

	private String page,pageSize;
	public YBT_GetFavorListRequest(int callId,String page,String pageSize) {
		super(callId,Constansss.API_MSGFAVLIST,"utf-8");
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
		setUrl(Constansss.API_MSGFAVLIST);
		
	}

}
