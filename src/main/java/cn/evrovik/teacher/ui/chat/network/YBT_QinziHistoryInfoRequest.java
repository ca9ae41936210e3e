/*
 * Requests one page of an account's history messages, sending page, token, mpId and app_type "0".
 * addHeaders attaches a session cookie taken from YBTApplication.FIRDTPARENTSJESSIONID, the value
 * YBT_QinziHistoryInfoResult.setJSESSIONID stores from an earlier response. A call made before any
 * session is stored goes out without that cookie.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_QinziHistoryInfoRequest extends HttpRequest {

	private String page;
	private String mpId;
	private String token;
	public YBT_QinziHistoryInfoRequest(int method,String page,String mpId,String token) {
		super(method, Constansss.API_GETFIRSTPARENTSHISTORYINFO, "utf-8");
		this.page = page;
		this.mpId = mpId;
		this.token = token;
		this.resultMacker = new YBT_QinziHistoryInfoResultFactory();
	}
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETFIRSTPARENTSHISTORYINFO);
	}
	@Override
	public void addParams() {
		this.params.add("page", this.page);
		this.params.add("token", this.token);
		this.params.add("mpId", this.mpId);
		this.params.add("app_type", "0");
	}
	
	@Override
	public void addHeaders() {
		// Skipped while no session is stored, so only requests after one has been captured carry
		// it.
		if (YBTApplication.FIRDTPARENTSJESSIONID != null) {
			this.headers.put("Cookie", "JSESSIONID=" + YBTApplication.FIRDTPARENTSJESSIONID);
		}
		// Called after the cookie is put, so the base class adds its own headers after this entry.
		super.addHeaders();
	}

}
