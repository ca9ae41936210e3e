/*
 * Builds the request for one page of first-parent history messages. It posts page, token, mpId and
 * a fixed app_type, and attaches the stored session cookie when one exists.
 * YBT_QinziHistoryInfoResultFactory then parses the response and records any new session.
 */
package cn.evrovik.teacher.firstparent.network;

import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_QinziHistoryInfoRequest extends HttpRequest {
	private String page , mpId, token;
	public YBT_QinziHistoryInfoRequest(int callid, String page , String mpId, String token) {
		super(callid, Constansss.API_GETFIRSTPARENTSHISTORYINFO, "utf-8");
		this.page = page;
		this.mpId = mpId;
		this.token = token;
		resultMacker = new YBT_QinziHistoryInfoResultFactory();
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETFIRSTPARENTSHISTORYINFO);
	}

	@Override
	public void addParams() {
		params.add("page", page);
		params.add("token", token);
		params.add("mpId", mpId);
		params.add("app_type", "0");
	}

	@Override
	public void addHeaders() {
		// This is skipped until a history response has stored a session.
		if(YBTApplication.FIRDTPARENTSJESSIONID != null){
			headers.put("Cookie", "JSESSIONID=" + YBTApplication.FIRDTPARENTSJESSIONID);
		}
		super.addHeaders();
	}
	
}
