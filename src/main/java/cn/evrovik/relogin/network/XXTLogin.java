/*
 * Runs a two-step login on its own looper thread. run() prepares a Looper, sends the pre-login
 * request and then loops until quitLooper is called. A pre-login success (callid 0) with a parsed
 * body and _rc goes to Login, which sends the second request (callid 1); that result goes to the
 * listener's onFinishLogin. The failure path, the empty pre-login path, the missing-key path and
 * the finished-login path each quit the looper so the thread ends. The listener hears onStartPre,
 * onFinishPre and onStartLogin in that order, then onFinishLogin or onErrorLogin.
 */
package cn.evrovik.relogin.network;

import android.content.Context;
import android.os.Looper;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;

public class XXTLogin extends Thread implements ResultInterface {

    /**
     * Passed unchanged to both sendRequest calls.
     */
    public boolean isDebug = false;

    private Context ctx;
    private String account;
    private String password;

    public XXTLoginListener listener;

    /**
     * Volatile so that the value written in run() is visible to whichever thread later calls
     * quitLooper.
     */
    private volatile Looper looper;

    public XXTLogin(Context ctx, String account, String password, XXTLoginListener listener) {
        this.ctx = ctx;
        this.account = account;
        this.password = password;
        this.listener = listener;
    }

    public void run() {
        // prepare() must come before myLooper(); storing the looper is what lets quitLooper end
        // loop() later.
        Looper.prepare();
        looper = Looper.myLooper();
        preLogin();
        // Blocks until quitLooper quits this looper; after that run() returns and the thread ends.
        Looper.loop();
    }

    public void preLogin() {
        listener.onStartPre();
        // callid 0 marks the pre-login step; onSuccessResult routes on this number.
        XXT_PreLoginRequestBase request = new XXT_PreLoginRequestBase(0, account, password);
        request.setIcallback(this);
        request.sendRequest("post", isDebug);
    }

    public void Login(XXT_PreLoginResult result) {
        // Proceeds only when the pre-login body parsed and carried a key, because the second
        // request mixes that key into the password hash.
        if (result != null && result.msgcontent != null && result.msgcontent.key != null) {
            listener.onStartLogin();
            XXT_LoginRequestBase request = new XXT_LoginRequestBase(1, account, password, result);
            request.setIcallback(this);
            request.sendRequest("post", isDebug);
        } else {
            if (listener != null) {
                // Builds a fail result with status 200 and a JSON body with resultCode 0, so the
                // listener handles a missing key the same way as a server error.
                HttpFailResult fail = new HttpFailResult(0,result.getTag(),200,"{\"resultCode\":0,\"_rc\":\"获取登录密钥失败\"}");
                listener.onErrorLogin(fail);
            }
            quitLooper();
        }
    }

    private void quitLooper() {
        // Reads the volatile field once into a local, so the null check and quit() use the same
        // value; before run() has set it, this does nothing.
        Looper l = looper;
        if (l != null) {
            l.quit();
        }
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        if (result.getCallid() == 0) {
            listener.onFinishPre();
            XXT_PreLoginResult pr = (XXT_PreLoginResult) result;
            // Needs both a parsed body and its _rc field. Otherwise the thread ends after
            // onFinishPre, without calling onErrorLogin.
            if (pr.msgcontent != null && pr.msgcontent._rc != null) {
                Login(pr);
            } else {
                quitLooper();
            }
        } else if (result.getCallid() == 1) {
            // The cast relies on callid 1 requests being built with XXT_LoginResultFactory, which
            // produces XXT_LoginResult.
            XXT_LoginResult lr = (XXT_LoginResult) result;
            listener.onFinishLogin(lr);
            quitLooper();
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        // An HTTP failure at either step is reported to the listener and ends the thread.
        listener.onErrorLogin(result);
        quitLooper();
    }

    @Override
    public void onStartResult(int callid, Object tag) {
    }

    @Override
    public void onStopResult(int callid, Object tag) {

    }
}
