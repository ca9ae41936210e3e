/*
 * Builds the login request sent to Constansss.API_LOGIN with a ticket, web id and mobile number,
 * plus the app's version code and version name. Replies go through YBT_LoginResultFactory, which
 * parses them into YBT_LoginResult objects.
 */
package cn.evrovik.relogin.network;

import cn.evrovik.framework.base.FrameBaseApplication;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.relogin.Constansss;
import cn.evrovik.relogin.request.BaseHttpRequest;

public class YBT_LoginRequestBase extends BaseHttpRequest {
    public String mobile;
    public String ticket;
    public String password;
    public String webid;
    public YBT_LoginRequestBase(int callid, String mobile, String password, String webid, String ticket) {
        super(callid, null, "utf-8");
        this.mobile = mobile;
        this.password = password;
        this.webid = webid;
        this.ticket = ticket;
        // The factory, not this request, turns responses into results, which is how the XXT_TICKET
        // cookie reaches the result.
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
        params.add("versionCode", String.valueOf(SysUtils.getVersion(FrameBaseApplication.getInstance())));
        params.add("entry", "0");
        params.add("versionCode", "" + SysUtils.getVersion(FrameBaseApplication.getInstance()));
        params.add("version",SysUtils.getVersionName(FrameBaseApplication.getInstance()));

        //app版本号
        int versionCode = SysUtils.getVersion(FrameBaseApplication.getInstance());
        // Reads shared preferences under "appVersionCode" plus the installed version code, so
        // version 42 reads "appVersionCode42". It falls back to 0 when the entry is missing.
        params.add("appVersionCode", String.valueOf(SharePrefUtil.getInt(FrameBaseApplication.getInstance(), "appVersionCode" + versionCode, 0)));

    }

    @Override
    public void addHeaders() {
    }

}
