/*
 * Runs a two-step login on its own thread and reports progress to an XXTLoginListener. run
 * prepares a Looper, sends the pre-login request and then loops, and request results come back
 * through this object's ResultInterface callbacks. Callid 0 marks the pre-login, whose key feeds
 * the login request with callid 1. A failure of either request, a missing key, or a finished login
 * quits the looper, which lets run return.
 */
package cn.evrovik.teacher.login.network;

import android.content.Context;
import android.os.Looper;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.teacher.log.YBTLog;

public class XXTLogin extends Thread implements ResultInterface {

    private Context ctx;
    private String account, password;
    public XXTLoginListener listener;
    /**
     * Passed to both sendRequest calls, so it must be set before start().
     */
    public boolean isDebug = false;
    private Looper looper;

    public XXTLogin(Context ctx, String account, String pwd, XXTLoginListener listener) {
        this.ctx = ctx;
        this.account = account;
        this.password = pwd;
        this.listener = listener;
    }

    @Override
    public void run() {
        // prepare must come before myLooper; loop then blocks this thread until quitLooper is
        // called.
        Looper.prepare();
        looper = Looper.myLooper();
        preLogin();
        Looper.loop();
    }

    //预登陆
    public void preLogin() {
        listener.onStartPre();
        XXT_PreLoginRequest request = new XXT_PreLoginRequest(0, account, password);
        request.setIcallback(this);
        request.sendRequest("post", isDebug);
    }

    //登陆
    public void Login(XXT_PreLoginResult result) {
        // Without a key, the listener gets a made-up failure (status 200, body with resultCode 0)
        // and no login request is sent.
        if (result == null || result.msgcontent==null || result.msgcontent.key==null) {
            if (listener != null) {
                HttpFailResult failresult = new HttpFailResult(0, result.getTag(), 200, "{\"resultCode\":0,\"_rc\":\"获取登录密钥失败\"}");
                listener.onErrorLogin(failresult);
            }
            quitLooper();
        } else {
            listener.onStartLogin();
            XXT_LoginRequest request = new XXT_LoginRequest(1, account, password, result);
            request.setIcallback(this);
            request.sendRequest("post", isDebug);
        }
    }


    @Override
    public void onSuccessResult(HttpResultBase result) {

        // The callid given to each request decides which step has finished; a result with any
        // other callid neither proceeds nor quits the looper.
        if (result.getCallid() == 0) {
            // 预登陆结束
            listener.onFinishPre();
            // The nested null checks only guard the debug log; Login is still called and handles
            // the null cases itself.
            XXT_PreLoginResult loginresult = (XXT_PreLoginResult) result;
            if (loginresult != null)
                if (loginresult.msgcontent != null)
                    if (loginresult.msgcontent._rc != null)
                        YBTLog.d("result", loginresult.msgcontent._rc);
            YBTLog.e("http-net", "登录结束.....loginpre.do");
            Login(loginresult);
        } else if (result.getCallid() == 1) {
            // 真实登陆
            XXT_LoginResult loginresult = (XXT_LoginResult) result;
            listener.onFinishLogin(loginresult);
            YBTLog.e("http-net", "登录结束.....login4json.do");
            quitLooper();
        }


    }

    @Override
    public void onFailResult(HttpResultBase result) {
        listener.onErrorLogin(result);
        quitLooper();
    }

    /**
     * looper stays null until run has executed, so calling this earlier does nothing.
     */
    private void quitLooper() {
        if (looper != null) {
            looper.quit();
        }
    }

    @Override
    public void onStartResult(int callid, Object tag) {

    }

    @Override
    public void onStopResult(int callid, Object tag) {

    }

}
