/*
 * Runs the two-step login on a thread of its own. run prepares a Looper, sends the pre-login
 * request with call id 0, then blocks in Looper.loop. Results come back through the
 * ResultInterface callbacks, which tell the two steps apart by call id. A pre-login success hands
 * its result to Login, which sends the login request with call id 1. The final login result, a
 * missing key and any failed request each report to the listener and quit the looper, so that run
 * can return.
 */
package cn.evrovik.teacher.login;

import android.content.Context;
import android.os.Looper;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.teacher.log.YBTLog;

public class XXTLogin extends Thread implements ResultInterface{
	private Context ctx;
	public XXTLoginListener listener;
	public boolean isDebug = false;
	private String account;
	private String password;
	private Looper looper;
	/**
	 * The listener must not be null, because the callbacks call it without a check.
	 */
	public  XXTLogin(Context ctx,String account,String password,XXTLoginListener listener){
		this.ctx = ctx;
		this.account = account;
		this.password = password;
		this.listener = listener;
	}
	@Override
	public void run() {
		Looper.prepare();
		looper = Looper.myLooper();
		preLogin(); 
		Looper.loop();
    } 
	public void preLogin(){
		listener.onStartPre();
		XXT_PreLoginRequest r = new XXT_PreLoginRequest(ctx, 0, account,password);
		r.setIcallback(this);
		r.sendRequest("post", isDebug);
	}

	public void Login(XXT_PreLoginResult result){
		// The pre-login reply must carry a key to go on. Otherwise a made-up failure with status
		// 200 and a JSON body is reported, tagged with the result's tag when there is a result.
		if(result != null && result.msgcontent != null&&result.msgcontent.key != null ){
			listener.onStartLogin();
			XXT_LoginRequest r = new XXT_LoginRequest(ctx,1,account,password,result);
			r.setIcallback(this);
			r.sendRequest("post", isDebug);
		}else{
			if(listener != null){
				HttpFailResult failResult = new HttpFailResult(0,result != null ? result.getTag() : null,200,"{\"resultCode\":0,\"_rc\":\"获取登录密钥失败\"}");
				listener.onErrorLogin(failResult);
			}
			quitLooper();
		}
	}
	@Override
	public void onSuccessResult(HttpResultBase result) {
		if(result.getCallid() == 0){
			listener.onFinishPre();
			XXT_PreLoginResult r = (XXT_PreLoginResult)result;
			if(r.msgcontent!=null){
				if(r.msgcontent._rc!=null) {
					YBTLog.d("result", r.msgcontent._rc);
				}			
			}
			YBTLog.e("http-net", "登录结束.....loginpre.do");
			Login(r);
		}else if(result.getCallid() == 1){
			XXT_LoginResult r = (XXT_LoginResult)result;
			listener.onFinishLogin(r);
			YBTLog.e("http-net", "登录结束.....login4json.do");
			quitLooper();
		}
	}
	@Override
	public void onStartResult(int callid, Object tag) {	
		
	}
	@Override
	public void onFailResult(HttpResultBase result) {
		listener.onErrorLogin(result);
		quitLooper();
	}

	/**
	 * looper is set only in run. If preLogin is called without starting the thread, this does
	 * nothing.
	 */
	private void quitLooper(){
		if(looper != null){
			looper.quit();
		}
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		
	}

}
