/*
 * Sends the ticket-based login to API_LOGIN with the ticket, web id, mobile number and app version
 * details. YBT_LoginResultFactory turns the reply into a YBT_LoginResult that carries the
 * XXT_TICKET cookie.
 */
package cn.evrovik.teacher.login;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.util.SysUtils;

public class YBT_LoginRequest extends HttpRequest {
	public String mobile;
	public String password;
	public String webid;
	public String ticket;

	/**
	 * 构造函数 mobile 用户手机号 String webid 精熙乐学获取的webid 精熙乐学获取的ticket
	 * */

	public YBT_LoginRequest(Context ctx, int callid, String mobile,
			String password, String webid, String ticket) {
		super(ctx, callid, "app_login", "utf-8");
		this.mobile = mobile;
		this.password = password;
		this.webid = webid;
		this.ticket = ticket;
		resultMacker = new YBT_LoginResultFactory();
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_LOGIN);
	}

	@Override
	public void addParams() {
		params.add("ticket", ticket);
		params.add("webId", webid);
		params.add("userMobile", mobile);
		params.add("versionCode", SysUtils.getVersion(ctx.getApplicationContext())
				+ "");
		params.add("entry", "0");
		params.add("versionCode", SysUtils.getVersion(ctx)+"");
		params.add("version", SysUtils.getVersionName(ctx));
		// 发送app版本压缩协议版本
        params.add("appVersionCode",String.valueOf(SharePrefUtil.getInt(ctx, "appVersionCode" + SysUtils.getVersion(ctx), 0)));

	}

	/**
	 * Overridden without calling super, so whatever headers the base class would add in this hook
	 * are left out of this request.
	 */
	@Override
	public void addHeaders() {
		// 不添加请求头
	}

}
