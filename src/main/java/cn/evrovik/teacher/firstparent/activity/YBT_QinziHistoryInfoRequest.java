/*
 * Builds the request for one page of history messages for the given mpId and token. addParams
 * posts page, token, mpId and a fixed app_type of "0". addHeaders sends the session id last stored
 * in YBTApplication.FIRDTPARENTSJESSIONID as a JSESSIONID cookie. It sends no cookie while that
 * field is null.
 */
package cn.evrovik.teacher.firstparent.activity;

import android.content.Context;

import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_QinziHistoryInfoRequest extends HttpRequest {

	private String mpId;
	private String token;
	private String page;

	public YBT_QinziHistoryInfoRequest(Context ctx, int callid,String page,String mpId,String token) {
		super(ctx, callid, Constansss.API_GETFIRSTPARENTSHISTORYINFO, "utf-8");
			this.page=page;
			this.mpId=mpId;
			this.token=token;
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
		if(YBTApplication.FIRDTPARENTSJESSIONID!=null){
			headers.put("Cookie", "JSESSIONID=" + YBTApplication.FIRDTPARENTSJESSIONID);
		}
		super.addHeaders();
	}
}
