/*
 * Runs a two-step login: a key request, then an app login built from its result, with each answer
 * arriving in onSuccessResult and routed by call id. A worker thread takes a class-wide one-permit
 * semaphore, prepares a Looper, sends the first request and then runs the loop. That thread stays
 * in Looper.loop until finishLogin releases the permit and quits the loop. This happens on a
 * missing key, on the app login's answer and on any failed request.
 */
package cn.evrovik.relogin.relogin;

import android.content.Context;
import android.os.Looper;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.relogin.network.XXT_PreLoginRequestBase;
import cn.evrovik.relogin.network.XXT_PreLoginResult;
import cn.evrovik.relogin.network.YBT_AppLoginRequestBase;
import cn.evrovik.relogin.network.YBT_AppLoginResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * <p/>
 * 登录，先获取登录密钥，再走阅邦通app登录
 */
public class AllLoginNew implements ResultInterface {
    /**
     * Shared by all instances, so only one chain of this class holds the permit at a time; it is
     * separate from AllLogin's permit.
     */
    static final Semaphore semp = new Semaphore(1);
    public final int ID_PRE = 1;
    public final int CALLID_YBTAPPLOGIN = 2;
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
     * Volatile so finishLogin sees the looper that the worker thread stored.
     */
    private volatile Looper mLooper;

    public AllLoginNew(Context ctx, String account, String password, String webId, AllLoginListener listener) {
        this.ctx = ctx;
        this.account = account;
        this.password = password;
        this.listener = listener;
        mwebId = webId;
    }

    ExecutorService exec = Executors.newCachedThreadPool();

    // 开始登录
    public void start() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    semp.acquire();
                    // 获取登录密钥
                    Looper.prepare();
                    mLooper = Looper.myLooper();
                    preLogin();
                    // Blocks here, keeping the worker thread busy until finishLogin calls quit.
                    Looper.loop();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        exec.execute(runnable);
    }

    /**
     * Ends a chain: frees the permit for the next start and stops the worker's loop; if no looper
     * has been stored yet, only the permit is released.
     */
    private void finishLogin() {
        semp.release();
        Looper looper = mLooper;
        if (looper != null) {
            looper.quit();
        }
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
        // A missing result, body or key ends the chain with status 10002; the tag is read only
        // when the result itself is not null.
        if (result == null || result.msgcontent == null || result.msgcontent.key == null) {
            finishLogin();
            if (null != listener) {
                HttpFailResult fail = new HttpFailResult(0, result != null ? result.getTag() : null,
                        10002, "获取登录密钥失败");
                listener.onErrorLogin(fail);
            }
            return;
        }
        YBT_AppLoginRequestBase request = new YBT_AppLoginRequestBase(CALLID_YBTAPPLOGIN,
                account, password, result);
        request.setIcallback(this);
        request.sendRequest("post", isDebug);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        if (result.getCallid() == ID_PRE) {
            XXT_PreLoginResult pr = (XXT_PreLoginResult) result;
            Login(pr);
        } else if (result.getCallid() == CALLID_YBTAPPLOGIN) {
            YBT_AppLoginResponse response = (YBT_AppLoginResponse) result;
            // Only resultCode 1 counts as success; both branches call finishLogin before telling
            // the listener.
            if (response.datas.resultCode == 1) {
                finishLogin();
                if (listener != null) {
                    listener.onAppSuccessLogin(response);
                    // The login state is saved only when a listener is set.
                    SharePrefUtil.saveBoolean(ctx, "loginstate", true);
                }
            } else {
                finishLogin();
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
        finishLogin();
        if (listener != null) {
            listener.onErrorLogin((HttpFailResult) result);
        }
    }
}
