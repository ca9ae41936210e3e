/*
 * Builds the final login call for a chosen account. It sends the ticket, webId and mobile together
 * with version fields. The reply goes through YBT_LoginResultFactory, which reads the XXT_TICKET
 * cookie.
 */
package cn.evrovik.teacher.login.network;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_LoginRequest extends HttpRequest{

	public String mobile;
	public String password;
	public String webid;
	public String ticket;
	
	public YBT_LoginRequest(int callid, String mobile, String password, String webid,String oremark) {
		super(callid, "app_login", "utf-8");
		this.mobile = mobile;
		this.password = password;
		this.webid = webid;
		// The last constructor argument is stored as the ticket that is sent to the server.
		this.ticket = oremark;
		resultMacker = new YBT_LoginResultFactory();
	}

	@Override
	public void geturlByMethod() {
        setUrl(Constansss.API_LOGIN);
	}
	
	@Override
	public void addHeaders() {
		
	}
	
	@Override
	public void addParams() {
		params.add("ticket", ticket);
		params.add("webId", webid);
		params.add("userMobile", mobile);
		params.add("versionCode", String.valueOf(SysUtils.getVersion(YBTApplication.getInstance())));
		params.add("entry", "0");
		params.add("versionCode",""+SysUtils.getVersion(YBTApplication.getInstance()));
		params.add("version",SysUtils.getVersionName(YBTApplication.getInstance()));
		int appVersionCode =  SysUtils.getVersion(YBTApplication.getInstance());
		// This is the same stored int that YBT_AppLoginRequest sends, keyed by "appVersionCode"
		// plus the current version code and defaulting to 0.
		params.add("appVersionCode",String.valueOf(SharePrefUtil.getInt(YBTApplication.getInstance(), "appVersionCode"+appVersionCode, 0)));
	}
	
}
