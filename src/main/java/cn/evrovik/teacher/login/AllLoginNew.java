/*
 * Two-step login. A pre-login request fetches a key, then an app login request sends the account,
 * the password and that reply. onSuccessResult picks the step by call id. Like AllLogin, it
 * serialises chains with a static one-permit semaphore taken in start() on a pool thread. That
 * semaphore belongs to this class alone, so a chain here does not wait on an AllLogin chain.
 * Success is reported through onAppSuccessLogin.
 */
package cn.evrovik.teacher.login;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.teacher.util.SharePrefUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class AllLoginNew implements ResultInterface
{

	/**
	 * Call ids here are 1 and 2, whereas AllLogin gives the pre-login step id 0.
	 */
	public final int ID_PRE = 1;
	public final int CALLID_YBTAPPLOGIN = 2;
	public boolean isDebug = false;
	private Context ctx;
	//账号
	private String account;
	//密码
	private String password;
	public AllLoginListener listener;
	ExecutorService exec = Executors.newCachedThreadPool();

	//信心通生成的ticket
	public String ticket;
	//信心通ID
	public String XXTID;
	static final Semaphore  semp=new Semaphore(1);
	static AllLoginNew al=null;
	private static String mwebId;
	public AllLoginNew(Context ctx, String account, String password, String webId, AllLoginListener listener)
	{
		this.ctx = ctx;
		this.account = account;
		this.password = password;
		this.listener = listener;
		mwebId = webId;
	}
	/**
	 * Lazy singleton: only the first call's arguments are kept. Later calls refresh just the
	 * static web id.
	 */
	public static AllLoginNew getAllLogin(Context ctx, String account, String password, AllLoginListener listener){
		mwebId= UserMethod.getLoginUser().Web_id;
		if(al==null){
			al= new AllLoginNew(ctx,account,password,mwebId,listener);
		}

		return al;
	}
	public void start(){
		Log.e("ybt-net","start");
		Runnable runnable = new Runnable()
		{
			@Override
			public void run() {
				try {
					semp.acquire();
					preLogin();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}

		};
		exec.execute(runnable);

	}

	//先去信心通接口获取key值
	public void preLogin() {
		XXT_PreLoginRequest request = new XXT_PreLoginRequest(this.ctx, ID_PRE, account, password);
		request.setIcallback(this);
		request.sendRequest("post", isDebug);
	}

	//App登录
	public void Login(XXT_PreLoginResult result) {
		// Missing key: the permit is released and the listener gets code 10001 before returning,
		// so a new start() is not blocked.
		if (result == null || result.msgcontent == null || result.msgcontent.key == null) {
			semp.release();
			if (listener != null) {
				HttpFailResult failresult = new HttpFailResult(0, result.getTag(), 10001, "\u83b7\u53d6\u767b\u5f55\u5bc6\u94a5\u5931\u8d25");
				listener.onErrorLogin(failresult);
			}
			return;
		}
		YBT_AppLoginRequest request = new YBT_AppLoginRequest(this.ctx, CALLID_YBTAPPLOGIN, account, password, result);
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

			//App登录成功
			if(response.datas.resultCode==1){
				semp.release();
				if(listener!=null) {
					listener.onAppSuccessLogin((YBT_AppLoginResponse) result);
					SharePrefUtil.saveBoolean(ctx, "loginstate", true);
				}
			}else
			{
				// Any other code shows the server message and restarts the application.
				Toast.makeText(ctx,response.datas.resultMsg,Toast.LENGTH_SHORT).show();
				YBTApplication.restart(ctx);
			}
		}

	}

	@Override
	public void onFailResult(HttpResultBase result) {

		// A failure at either step releases the permit and passes the result to the listener as an
		// HttpFailResult.
		semp.release();
		if (listener != null) {
			listener.onErrorLogin((HttpFailResult) result);
		}
	}

	@Override
	public void onStartResult(int callid, Object tag) {

	}

	@Override
	public void onStopResult(int callid, Object tag) {
	}
}
