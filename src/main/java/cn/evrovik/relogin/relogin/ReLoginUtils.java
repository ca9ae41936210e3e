/*
 * Logs in again with the account, password and site id saved in shared preferences, choosing a
 * flow by the request URL. URLs containing Constansss.HOST_FIRST get a token request, ones
 * containing "xxt.cn" get AllLogin, and all others, including a null URL, get AllLoginNew. It acts
 * as the callback for both the token request and the login flows. It turns their outcomes into
 * ReLoginListener calls and sets the saved login state on success.
 */
package cn.evrovik.relogin.relogin;

import android.util.Log;

import cn.evrovik.framework.base.FrameBaseApplication;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.relogin.CommonData;
import cn.evrovik.relogin.Constansss;
import cn.evrovik.relogin.network.YBT_AppLoginResponse;
import cn.evrovik.relogin.network.YBT_LoginResult;
import cn.evrovik.relogin.network.YBT_QinziTokenRequestBase;
import cn.evrovik.relogin.network.YBT_QinziTokenResult;

public class ReLoginUtils implements AllLoginListener, ResultInterface {
    private String url;
    private int reDoNum = 3;
    private ReLoginListener listener;
    /**
     * Call id for the token request, matched in onSuccessResult.
     */
    private final static int TOKEN_REQUESTID = 120000;

    public ReLoginUtils(String url, ReLoginListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public void doReLogin() {
        // The stored login state is cleared before any request, and set true again only on
        // success.
        SharePrefUtil.saveBoolean(FrameBaseApplication.getInstance(), "loginstate", false);
        // Missing preferences give empty strings, which are passed to the login flows as they are.
        String account = SharePrefUtil.getString(FrameBaseApplication.getInstance(), "login_name", "");
        String password = SharePrefUtil.getString(FrameBaseApplication.getInstance(), "login_pwd", "");
        String mwebId = SharePrefUtil.getString(FrameBaseApplication.getInstance(), CommonData.Key_webId, "");
        // HOST_FIRST is tested first, so a URL matching both checks takes the token path.
        if (url != null && url.contains(Constansss.HOST_FIRST)) {
            YBT_QinziTokenRequestBase request = new YBT_QinziTokenRequestBase(TOKEN_REQUESTID);
            request.setIcallback(this);
            request.sendRequest("post", false);
        } else if (url != null && url.contains("xxt.cn")) {
            AllLogin login = new AllLogin(FrameBaseApplication.getInstance(),
                    account,
                    password,
                    mwebId,
                    this);
            login.start();
        } else {
            AllLoginNew login = new AllLoginNew(FrameBaseApplication.getInstance(),
                    account,
                    password,
                    mwebId,
                    this);
            login.start();
        }
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        if (result.getCallid() == TOKEN_REQUESTID) {
            YBT_QinziTokenResult info = (YBT_QinziTokenResult) result;
            // The token result code is compared as the string "1", unlike the numeric checks in
            // the login flows.
            if ("1".equals(info.datas.resultCode)) {
                listener.onSuccessLogin(info.datas.userToken);
                SharePrefUtil.saveBoolean(FrameBaseApplication.getInstance(), "loginstate", true);
            } else {
                listener.onFailLogin(result.content);
            }
        }
    }

    @Override
    public void onStartResult(int callid, Object tag) {

    }

    @Override
    public void onStopResult(int callid, Object tag) {

    }

    @Override
    public void onFailResult(HttpResultBase result) {
        Log.i("chopin", result.content);
        listener.onFailLogin(result.content);
    }

    @Override
    public void onStartLogin() {
        Log.d("ybt", "session过期，重登录开始");
    }

    @Override
    public void onSuccessLogin(YBT_LoginResult response) {
        Log.d("ybt", "session过期，重登录完成" + response.content);
        // Needs both resultCode 1 and _rc "success"; AllLogin calls this only after resultCode 1,
        // so _rc is the extra check here. No token is passed on.
        if (response.msgbody.resultCode == 1 && "success".equals(response.msgbody._rc)) {
            listener.onSuccessLogin(null);
            SharePrefUtil.saveBoolean(FrameBaseApplication.getInstance(), "loginstate", true);
        } else {
            listener.onFailLogin(response.content);
        }
    }

    @Override
    public void onAppSuccessLogin(YBT_AppLoginResponse response) {
        if (response.datas.resultCode == 1 && "success".equals(response.datas._rc)) {
            listener.onSuccessLogin(null);
            SharePrefUtil.saveBoolean(FrameBaseApplication.getInstance(), "loginstate", true);
        } else {
            listener.onFailLogin(response.datas._rc);
        }
    }

    @Override
    public void onErrorLogin(HttpFailResult failResult) {
        Log.d("ybt", "session过期，重登录失败" + failResult.getError());
        SharePrefUtil.saveBoolean(FrameBaseApplication.getInstance(), "loginstate", false);
        // Status 10001 goes to onErrorLogin, any other status to onFailLogin; loginstate is false
        // in both cases.
        if (failResult.statusCode == 10001) {
            listener.onErrorLogin(failResult.content);
        } else {
            listener.onFailLogin(failResult.content);
        }
    }
}
