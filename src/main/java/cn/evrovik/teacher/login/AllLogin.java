/*
 * Runs a chained, asynchronous login. A pre-login request fetches a key, a second request uses it
 * to get a ticket, and a final request logs in with that ticket. Each reply comes back through
 * onSuccessResult, which picks the next step by call id. When the ticket request reports several
 * identities, an extra user-select request obtains the ticket first. A static one-permit
 * semaphore, taken in start() on a pool thread, lets one chain run at a time across all instances.
 * It is released on the success and error paths that notify the optional listener.
 */
package cn.evrovik.teacher.login;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.activity.notice.XXT_MultiIdentityChooseRequest;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.teacher.http.bean.XXT_UserSelectRequest;
import cn.evrovik.teacher.http.bean.XXT_UserSelectResult;
import cn.evrovik.teacher.util.SharePrefUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class AllLogin implements ResultInterface
{

	public final int ID_PRE = 0;
	public final int ID_XXTLogin = 1;
	public final int ID_XXTChoose = 2;
	public final int ID_YBTLogin = 3;
	public final int ID_JXLXLogin = 4;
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
	/**
	 * Static, so it is shared by every AllLogin instance. With one permit, a second start() waits
	 * until the running chain releases it.
	 */
	static final Semaphore  semp=new Semaphore(1);
	static AllLogin al=null;
	private static String mwebId;
	public AllLogin(Context ctx,String account,String password, String webId,AllLoginListener listener)
	{
		this.ctx = ctx;
		this.account = account;
		this.password = password;
		this.listener = listener;
		mwebId = webId;
	}
	/**
	 * Lazy singleton: the first call's context, account, password and listener are kept. Later
	 * calls only refresh the static web id from the logged-in user, which every instance sees.
	 */
	public static AllLogin getAllLogin(Context ctx,String account,String password,AllLoginListener listener){
		mwebId= UserMethod.getLoginUser().Web_id;
		if(al==null){
			al= new AllLogin(ctx,account,password,mwebId,listener);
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
					// Blocks this worker until any earlier chain gives the permit back. The permit
					// is then held until this chain releases it.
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
	public void preLogin(){
		XXT_PreLoginRequest request = new XXT_PreLoginRequest(this.ctx, ID_PRE,account,password);
		request.setIcallback(this);
		request.sendRequest("post", isDebug);
	}

	//从信心通获取ticket值
	public void Login(XXT_PreLoginResult result){
		// A pre-login reply without a key ends the chain here. The permit is released before the
		// listener hears of it, so a new start() can proceed.
		if(result==null||result.msgcontent==null||result.msgcontent.key==null){
			semp.release();
			if(listener!=null){
				HttpFailResult failresult = new HttpFailResult(0,result.getTag(),10001,"\u83b7\u53d6\u767b\u5f55\u5bc6\u94a5\u5931\u8d25");
				listener.onErrorLogin(failresult);
			}
			return;
		}
		XXT_LoginRequest request = new XXT_LoginRequest(this.ctx, ID_XXTLogin, account,password,result);
		request.setIcallback(this);
		request.sendRequest("post", isDebug);
	}
	public void jxlx_login(){
		XXT_MultiIdentityChooseRequest icRequest = new XXT_MultiIdentityChooseRequest(this.ctx,
				4, mwebId, account, password);
		icRequest.setIcallback(this);
		icRequest.sendRequest("post", false);
	}
	//一贝通登录
	public void YBTLogin(){
		YBT_LoginRequest request = new YBT_LoginRequest(this.ctx, ID_YBTLogin, account,password,mwebId,ticket);
		request.setIcallback(this);
		request.sendRequest("post", false);
	}

	/**
	 * 多用户选择获取ticket——Id
	 */
	public void XXTChoose(){
		// A null web id is sent as 0. A non-numeric one such as "abc" ends the chain: the permit
		// is released and the parse message is reported with code 10001.
		int webid=0;
		if(mwebId!=null){
			try {
				webid = Integer.parseInt(mwebId);
			}catch (NumberFormatException e){
				semp.release();
				if(listener!=null){
					listener.onErrorLogin(new HttpFailResult(0,null,10001,e.getMessage()));
				}
				return;
			}
		}
		XXT_UserSelectRequest request = new XXT_UserSelectRequest(ctx,ID_XXTChoose,webid,YBTApplication.JESSIONID);
		request.setIcallback(this);
		request.sendRequest("post", false);
	}

	public void onSuccessResult(HttpResultBase result) {

		if(result.getCallid()==ID_PRE){
			XXT_PreLoginResult pr = (XXT_PreLoginResult) result;
			Login(pr);
		}
		else if(result.getCallid()==ID_XXTLogin){
			XXT_LoginResult lr = (XXT_LoginResult) result;
			// One identity: the ticket is kept both here and in UserMethod.XXT_TICKET. The user
			// type from the first userstatus entry is saved before the final login.
			if(lr.logincode == XXT_LoginResult.LoginCode.LOGIN_ONE){
				ticket = lr.XXT_TICKET;
				UserMethod.XXT_TICKET = ticket;
				XXTID = lr.XXT_ID;
				//保存登录获得的用户类型
				SharePrefUtil.saveInt(ctx,UserMethod.Key_UserType,lr.userstatus.get(0).jxlxUserType);
				YBTLogin();
			}else if(lr.logincode== XXT_LoginResult.LoginCode.LOGIN_MANY){
			    // Several identities: there is no ticket yet, so the user-select request must
			    // supply it before YBTLogin runs.
			    XXTChoose();
            }else{
				semp.release();
				if(listener!=null){
					listener.onErrorLogin(new HttpFailResult(0,null,10001,lr.failMsg.remindMsg));
				}
			}
		}
		else if(result.getCallid()==ID_XXTChoose){
		    XXT_UserSelectResult re= (XXT_UserSelectResult) result;
		    ticket=re.TICKET_ID;
			UserMethod.XXT_TICKET = ticket;
            YBTLogin();
        }
		else if(result.getCallid()==ID_YBTLogin){

			YBT_LoginResult response = (YBT_LoginResult) result;

			// Only resultCode 1 counts as success. It releases the permit, notifies the listener
			// and saves the login-state flag.
			if(response.msgbody.resultCode==1){
				semp.release();
				if(listener!=null)
					listener.onSuccessLogin((YBT_LoginResult)result);
				SharePrefUtil.saveBoolean(ctx, "loginstate", true);

			}else{
				// Any other code shows the server message and restarts the application instead of
				// notifying the listener.
				Toast.makeText(ctx,response.msgbody.resultMsg,Toast.LENGTH_SHORT).show();
				YBTApplication.restart(ctx);
			}

		}

	}

	public void onFailResult(HttpResultBase result) {
		// A request failure at any step ends the chain. The result is cast to HttpFailResult for
		// the listener.
		semp.release();
		if(listener!=null){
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
