/*
 * Runs a chained login: a key request, a password login, an identity choice when several sites
 * match, then a final login that carries the ticket from the earlier steps. Each request names
 * this object as its callback, and onSuccessResult routes on the call id to start the next step,
 * so the steps run strictly in order. A class-wide semaphore with one permit is taken before the
 * first request and given back when the chain ends in an error or in the final login result. Only
 * one chain of this class runs at a time, and the outcome goes to the listener.
 */
package cn.evrovik.relogin.relogin;

import android.content.Context;
import android.util.Log;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.relogin.CommonData;
import cn.evrovik.relogin.network.XXT_LoginRequestBase;
import cn.evrovik.relogin.network.XXT_LoginResult;
import cn.evrovik.relogin.network.XXT_MultiIdentityChooseRequestBase;
import cn.evrovik.relogin.network.XXT_PreLoginRequestBase;
import cn.evrovik.relogin.network.XXT_PreLoginResult;
import cn.evrovik.relogin.network.XXT_UserSelectRequestBase;
import cn.evrovik.relogin.network.XXT_UserSelectResult;
import cn.evrovik.relogin.network.YBT_LoginRequestBase;
import cn.evrovik.relogin.network.YBT_LoginResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * <p/>
 * 登录，阅邦通登录依赖新校讯通
 */
public class AllLogin implements ResultInterface {
    /**
     * Static, so all instances share the one permit; a second start blocks its worker thread in
     * acquire until the running chain releases it.
     */
    static final Semaphore semp = new Semaphore(1);
    /**
     * Call ids stamped on each request; onSuccessResult compares getCallid against them to know
     * which step just answered.
     */
    public final int ID_PRE = 0;
    public final int ID_XXTLogin = 1;
    public final int ID_XXTChoose = 2;
    public final int ID_YBTLogin = 3;
    public final int ID_JXLXLogin = 4;
    /**
     * Filled from the single-identity login or from the identity choice, and read when the final
     * login request is built.
     */
    public String ticket;
    public String XXTID;
    public AllLoginListener listener;
    /**
     * app网站id
     */
    private static String mwebId;
    public boolean isDebug = false;
    private String account;
    private String password;
    private Context ctx;

    /**
     * Writes webId into the static field, so the last constructed instance sets the site id that
     * every instance reads.
     */
    public AllLogin(Context ctx, String account, String password, String webId, AllLoginListener listener) {
        this.ctx = ctx;
        this.account = account;
        this.password = password;
        this.listener = listener;
        mwebId = webId;
    }

    /**
     * A cached pool, so each start gets a thread even while an earlier one is blocked on the
     * semaphore.
     */
    ExecutorService exec = Executors.newCachedThreadPool();

    // 开始登录
    public void start() {
        Log.e("ybt-net", "start");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The permit is held until the chain ends; the worker thread returns once
                    // preLogin has sent its request, and later steps run from the callbacks.
                    semp.acquire();
                    // 获取登录密钥
                    preLogin();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        exec.execute(runnable);
    }

    /**
     * 登录第一步
     */
    public void preLogin() {
        XXT_PreLoginRequestBase request = new XXT_PreLoginRequestBase(ID_PRE, account, password);
        request.setIcallback(this);
        request.sendRequest("post", isDebug);
    }

    /**
     * 登录第二步
     *
     * @param result
     */
    public void Login(XXT_PreLoginResult result) {
        // A missing result, body or key ends the chain here: the permit is released first, then
        // the listener gets status 10002.
        if (result == null || result.msgcontent == null || result.msgcontent.key == null) {
            semp.release();
            if (null != listener) {
                HttpFailResult fail = new HttpFailResult(0, result.getTag(),
                        10002, "获取登录密钥失败");
                listener.onErrorLogin(fail);
            }
            return;
        }
        // The login request is built from the pre-login result, which carries the key it needs.
        XXT_LoginRequestBase request = new XXT_LoginRequestBase(ID_XXTLogin, account, password, result);
        request.setIcallback(this);
        request.sendRequest("post", isDebug);
    }

    /**
     * 学校类型选择
     */
    public void jxlx_login() {
        XXT_MultiIdentityChooseRequestBase icRequest = new XXT_MultiIdentityChooseRequestBase(ID_JXLXLogin, mwebId, account, password);
        icRequest.setIcallback(this);
        icRequest.sendRequest("post", false);
    }

    /**
     * 阅帮通登录
     */
    public void YBTLogin() {
        YBT_LoginRequestBase request = new YBT_LoginRequestBase(ID_YBTLogin, account, password, mwebId, ticket);
        request.setIcallback(this);
        // Always sent with debug off, while the first two steps follow isDebug.
        request.sendRequest("post", false);
    }

    /**
     * 新校讯通身份选择
     */
    public void XXTChoose() {
        // A null site id is sent as 0, and "12" is sent as 12. A non-numeric one such as "abc"
        // makes parseInt throw, which ends the chain with status 10002.
        int webid = 0;
        if (mwebId != null) {
            try {
                webid = Integer.parseInt(mwebId);
            } catch (NumberFormatException e) {
                semp.release();
                if (listener != null) {
                    listener.onErrorLogin(new HttpFailResult(0, null, 10002, "登录失败"));
                }
                return;
            }
        }
        // Sends the session id held in CommonData along with the numeric site id.
        XXT_UserSelectRequestBase request = new XXT_UserSelectRequestBase(ID_XXTChoose, webid, CommonData.JESSIONID);
        request.setIcallback(this);
        request.sendRequest("post", false);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        if (result.getCallid() == ID_PRE) {
            XXT_PreLoginResult pr = (XXT_PreLoginResult) result;
            Login(pr);
        } else if (result.getCallid() == ID_XXTLogin) {
            // 第二步，登录完成
            XXT_LoginResult lr = (XXT_LoginResult) result;
            if (lr.logincode == XXT_LoginResult.LoginCode.LOGIN_ONE) {
                // 一个webId,直接走阅帮通登录
                ticket = lr.XXT_TICKET;
                // Kept in the field for YBTLogin and also stored in CommonData.
                CommonData.XXT_TICKET = ticket;
                XXTID = lr.XXT_ID;
                // Only the first identity's user type is saved; userstatus needs at least one
                // entry in the single-identity case.
                SharePrefUtil.saveInt(ctx, "login_usertype", lr.userstatus.get(0).jxlxUserType);
                YBTLogin();
            } else if (lr.logincode == XXT_LoginResult.LoginCode.LOGIN_MANY) {
                // 多个webId,先选择身份
                XXTChoose();
            } else {
                // 登录失败
                semp.release();
                if (listener != null) {
                    listener.onErrorLogin(new HttpFailResult(0, null, 10002, lr.failMsg.remindMsg));
                }
            }
        } else if (result.getCallid() == ID_XXTChoose) {
            XXT_UserSelectResult re = (XXT_UserSelectResult) result;
            // The ticket from the identity choice replaces any earlier one before the final login
            // is built.
            ticket = re.TICKET_ID;
            CommonData.XXT_TICKET = ticket;
            YBTLogin();
        } else if (result.getCallid() == ID_YBTLogin) {
            // 最终结果
            YBT_LoginResult response = (YBT_LoginResult) result;
            // Released before the listener runs, so the permit is already free whichever way the
            // result goes.
            semp.release();
            if (response.msgbody.resultCode == 1) {
                if (listener != null) {
                    listener.onSuccessLogin((YBT_LoginResult) result);
                }
                // The login state is saved only after the listener call, and only when resultCode
                // is 1.
                SharePrefUtil.saveBoolean(ctx, "loginstate", true);
            } else {
                HttpFailResult fail =
                        new HttpFailResult(0, result.getTag(), 10001, "登录失败");
                if (listener != null) {
                    listener.onErrorLogin(fail);
                }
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
        // A failed request at any step ends the chain: the permit is released and the result is
        // passed on, cast to HttpFailResult.
        semp.release();
        if (listener != null) {
            listener.onErrorLogin((HttpFailResult) result);
        }
    }
}
