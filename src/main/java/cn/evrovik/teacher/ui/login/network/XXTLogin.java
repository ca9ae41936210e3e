/*
 * Runs a two-step login on its own Looper thread. A pre-login request (call id 0) returns a key,
 * and a login request (call id 1) is then built from that result. Both requests report back to
 * this object through ResultInterface, and the call id chooses the branch in onSuccessResult. The
 * listener hears onStartPre, onFinishPre, onStartLogin, then onFinishLogin or onErrorLogin. The
 * Looper is quit after login success or any error, which ends the thread.
 */
package cn.evrovik.teacher.ui.login.network;

import android.content.Context;
import android.os.Looper;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.teacher.util.log.YBTLog;

public class XXTLogin extends Thread implements ResultInterface{

	private Context ctx;
	private String account;
	private String password;
	/**
	 * Passed to each sendRequest call; set it before start().
	 */
	public boolean isDebug = false;
	public XXTLoginListener listener;
	/**
	 * Kept so the result callbacks can stop the loop that run started.
	 */
	private Looper looper;
	public XXTLogin(Context ctx, String account , String password , XXTLoginListener listener) {
		this.ctx = ctx;
		this.account = account;
		this.password = password;
		this.listener = listener;
	}
	@Override
	public void run() {
		// run prepares a Looper before preLogin sends anything and then blocks in Looper.loop. The
		// thread therefore stays alive until a callback calls quitLooper.
		Looper.prepare();
		looper = Looper.myLooper();
		preLogin();
		Looper.loop();
	}

	/**
	 * Does nothing if run has not yet stored a looper.
	 */
	private void quitLooper(){
		if(looper != null){
			looper.quit();
		}
	}
	
	public void preLogin(){
		listener.onStartPre();
		// Call id 0 tags this request so that onSuccessResult routes its reply to Login.
		XXT_PreLoginRequest pre = new XXT_PreLoginRequest(0 , account , password);
		pre.setIcallback(this);//设置监听
		pre.sendRequest("post", isDebug);
	}
	
	/**
	 * Goes on to the second step only when the pre-login reply carries msgcontent.key. Otherwise
	 * it sends the listener a fixed failure result with status 200 and a JSON body whose
	 * resultCode is 0, then stops the loop.
	 */
	public void Login(XXT_PreLoginResult arg){
		if(arg  == null || arg.msgcontent == null ||  arg.msgcontent.key==null){
			if(listener != null){
				HttpFailResult result = new HttpFailResult(0, arg.getTag(), 200, "{\"resultCode\":0,\"_rc\":\"获取登录密钥失败\"}");
				listener.onErrorLogin(result);
			}
			quitLooper();
		}else{
			listener.onStartLogin();
			// Call id 1 tags the login request, which receives the credentials together with the
			// whole pre-login result.
			XXT_LoginRequest login = new XXT_LoginRequest(1 , account , password , arg);
			login.setIcallback(this);//设置监听
			login.sendRequest("post", isDebug);
			return;
		}
	}

	@Override
	public void onStartResult(int arg0, Object arg1) {
		
	}
	@Override
	public void onStopResult(int arg0, Object arg1) {
		
	}
	
	@Override
	public void onSuccessResult(HttpResultBase arg) {
		// Call id 0 is the pre-login reply. It is cast to XXT_PreLoginResult, its _rc is logged
		// when present, and it is passed to Login to start the second step.
		if(arg.getCallid() == 0){
			listener.onFinishPre();
			XXT_PreLoginResult preLoginResult = (XXT_PreLoginResult)arg;
			if(preLoginResult.msgcontent!= null && preLoginResult.msgcontent._rc != null){
				YBTLog.d("result",preLoginResult.msgcontent._rc);
			}
			YBTLog.e("http-net", "登录结束.....loginpre.do");
			Login(preLoginResult);
		}else if(arg.getCallid() == 1){
			XXT_LoginResult loginResult = (XXT_LoginResult)arg;
			listener.onFinishLogin(loginResult);
			YBTLog.e("http-net", "登录结束.....login4json.do");
			quitLooper();
		}
	}

	@Override
	public void onFailResult(HttpResultBase arg) {
		// A failure at either step is reported here and ends the thread's loop.
		listener.onErrorLogin(arg);
		quitLooper();
	}

}
