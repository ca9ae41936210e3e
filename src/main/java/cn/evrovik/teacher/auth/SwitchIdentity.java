/*
 * Repeats the full login chain on a worker thread so the app can switch identity, and reports the
 * outcome through SwitchListener. run loads stored credentials, and each response then arrives in
 * onSuccessResult, which routes it by call id. The pre-login yields a key for the XXT login. The
 * login result either fails, takes its single identity, or opens a dialog whose choice sends a
 * user-select request, and both identity paths end in the YBT login. On a YBT result code of 1,
 * setUser stores the identity, the client id is sent and the listener receives the XXT id. Fields
 * such as usertype, XXT_ID and XXT_TICKET carry state between these steps.
 */
package cn.evrovik.teacher.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.activity.network.XXT_UserSelectRequest;
import cn.evrovik.teacher.activity.network.XXT_UserSelectResult;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.db.UserInfo_table;
import cn.evrovik.teacher.dialog.AlertDialogForItems;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.login.network.XXT_LoginRequest;
import cn.evrovik.teacher.login.network.XXT_LoginResult;
import cn.evrovik.teacher.login.network.XXT_PreLoginRequest;
import cn.evrovik.teacher.login.network.XXT_PreLoginResult;
import cn.evrovik.teacher.login.network.YBT_LoginRequest;
import cn.evrovik.teacher.login.network.YBT_LoginResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 切换身份操作类
 *
 */
public class SwitchIdentity extends Thread implements ResultInterface{

	/**
	 * Call ids given to each request and matched in onSuccessResult to route its response, so they
	 * must stay distinct.
	 */
	public final int PRELoginId = 1;
	public final int LoginId = 2;
	public final int ChooseId = 3;
	public final int YBTLoginId = 4;
	private String account = "";
	private String password = "";
	private String account_id;
	
	private String xxt_info;
	
	private SwitchListener listener = null;
	private Activity ctx;
	
	public SwitchIdentity(Activity ctx,SwitchListener listener)
	{
		this.ctx = ctx;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		// Gives this thread a message queue; Looper.loop below then blocks run until that looper
		// is quit.
		Looper.prepare();
		
			if(!loadAccount())
			{
				if(listener!=null)
				{
					
					listener.onSwitchChange("", false, "帐号获取失败");
				}
			}
			else
			{
				preLogin();
			}
			Looper.loop();

	}
	
	/**
	 * 
	 * 加载帐号
	 * @return
	 */
	public boolean loadAccount()
	{
		// Uses the logged-in user's mobile and password if there is one, else the first row of
		// UserInfo_table; false means neither source had an account, and run then reports failure
		// without sending anything.
		boolean ret = false;
		UserBean loginUser = UserMethod.getLoginUser();
		if(loginUser!=null)
		{
			account = loginUser.mobile;
			password = loginUser.password;
			ret = true;
		}
		else
		{
			UserInfo_table tb = new UserInfo_table(ctx);
			Cursor c = tb.Query();
			if(c!=null)
			{
			if(c.getCount()>0)
			{
				
				c.moveToFirst();
				account = c.getString(c.getColumnIndex(UserInfo_table.MOBILE));
				password = c.getString(c.getColumnIndex(UserInfo_table.PWD));
				ret = true;
			}
			c.close();
			}
		}
		return ret;
	}
	
	/**
	 * 
	 * 预执行登录
	 */
	public void preLogin()
	{
		XXT_PreLoginRequest request = new XXT_PreLoginRequest(PRELoginId, account, password);
		request.setIcallback(this);
		request.sendRequest("post", false);
	}
	
	/**
	 * 
	 * 执行登录
	 * @param result
	 */
	public void Login(XXT_PreLoginResult	result)
	{
		// A null key ends the switch here with a failure message instead of sending the login.
		if(result.msgcontent.key==null)
		{
			if(listener!=null)
			{
				listener.onSwitchChange(null, false, "获取登录密钥失败");
			}
		}
		else
		{
			XXT_LoginRequest request = new XXT_LoginRequest(LoginId, account, password,result);
			request.setIcallback(this);
			request.sendRequest("post", false);
		}
	}
	
	/**
	 * 
	 * 根据登录结果选择身份
	 * @param result
	 */
	public void Choose(XXT_LoginResult result)
	{
		// LOGIN_FAIL reports failure, LOGIN_ONE skips the dialog and goes straight to the YBT
		// login with the single identity's ticket and id, and any other code lets the user pick.
		if(result.logincode==XXT_LoginResult.LoginCode.LOGIN_FAIL)
		{
			if(listener!=null)
			{
				listener.onSwitchChange(null, false, "登录失败");
			}
		}
		else if(result.logincode==XXT_LoginResult.LoginCode.LOGIN_ONE)
		{
			xxt_info = result.userstatus.get(0).info;
			LoginType = result.userstatus.get(0).jxlxUserType;
			// Only types 0 and 2 update usertype; any other type keeps its earlier value, which is
			// 0 if it was never set.
			if(LoginType==0 || LoginType==2)
				usertype = LoginType;
			this.XXT_ID = result.XXT_ID;
			this.XXT_TICKET = result.XXT_TICKET;
			YBT_Login(account, password, result.XXT_TICKET, result.XXT_ID);
			SharePrefUtil.saveString(ctx, "XXT_INFO", xxt_info);
			SharePrefUtil.saveString(ctx, "login_name", account);
		}
		else
		{
			ShowAccountChoice(result);
		}
	}
	
	/**
	 * Kept so the dialog handler can map the chosen position back to an identity; infosArray holds
	 * the texts in the same order.
	 */
	XXT_LoginResult result;
	String infosArray[] ;
	//打开身份选择框
	public void ShowAccountChoice(XXT_LoginResult authresult)
	{
		this.result = authresult;
		int accountnum = result.userstatus.size();
		infosArray = new String[accountnum];
		Map<Integer, Integer> m = new HashMap<Integer, Integer>();
		
		for(int i=0;i<accountnum;i++)
		{
			infosArray[i] = result.userstatus.get(i).info;
			if(result.userstatus.get(i).jxlxUserType==0 
					|| result.userstatus.get(i).jxlxUserType==2)
				m.put(result.userstatus.get(i).jxlxUserType, 1);
		}
		
		// Example: types 0, 2 and 1 give keys 0 and 2, so usertype becomes 9; types 2 and 1 give
		// only key 2, so usertype is 2; with neither 0 nor 2 the map is empty and usertype stays
		// unchanged.
		if(m.size() == 2){
			usertype = 9;
			
		}else{
			for(Integer key : m.keySet()){
				usertype = key;
			}
		}
		
		// The user's choice comes back as a message to alertHandler rather than as a return value.
		AlertDialogForItems adfi = new AlertDialogForItems(alertHandler, infosArray, "请选择身份");
    	adfi.showDialog(ctx);
	}

	
	/**
	 * usertype is the combined role that setUser stores, while LoginType is the type of the
	 * identity actually chosen; XXT_TICKET and XXT_ID come from the login or select response and
	 * feed the YBT login and setUser.
	 */
	private int usertype;
	private int  LoginType;
	private String XXT_TICKET;
	private String XXT_ID;
	@SuppressLint("HandlerLeak")
	private Handler alertHandler = new Handler()
    {
		public void handleMessage(Message msg)
		{
			// pos indexes both result.userstatus and infosArray, which ShowAccountChoice filled in
			// the same order.
			int which = msg.getData().getInt("pos");
			int webid  = result.userstatus.get(which).webId;
			int type = result.userstatus.get(which).jxlxUserType;
			LoginType = type;
			xxt_info = infosArray[which];
			// Sends the session id held by YBTApplication; the response returns through
			// onSuccessResult under ChooseId.
			XXT_UserSelectRequest request = new XXT_UserSelectRequest(ChooseId,webid,YBTApplication.JESSIONID);
			request.setIcallback(SwitchIdentity.this);
			request.sendRequest("post", false);
		}
		
    };
    
    //登录YBT平台
    public void YBT_Login(String mobile,String passwd,String ticket,String webid)
    {
    	YBT_LoginRequest request = new YBT_LoginRequest(YBTLoginId,mobile,passwd,webid,ticket);
    	request.setIcallback(this);
    	request.sendRequest("post", false);
    }
	@Override
	public void onStartResult(int callid, Object tag) {
		
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		
		if(result.getCallid()==PRELoginId)
		{
			XXT_PreLoginResult pr = (XXT_PreLoginResult)result;
			YBTLog.d("result", pr.msgcontent._rc);
			Login(pr);
		}
		else if(result.getCallid()==LoginId)
		{
			XXT_LoginResult lr = (XXT_LoginResult)result;
			Choose(lr);
		}
		else if(result.getCallid()==ChooseId)
		{
			XXT_UserSelectResult re = (XXT_UserSelectResult)result;
			this.XXT_ID = re.XXT_ID;
			this.XXT_TICKET = re.TICKET_ID;
			YBT_Login(account, password, re.TICKET_ID, re.XXT_ID);
		}
		else if(result.getCallid()==YBTLoginId)
		{
			YBT_LoginResult re = (YBT_LoginResult)result;

			account_id = re.msgbody.accountId;
			// account_id is stored before the result code is checked; only code 1 stores the user,
			// sends the client id and reports success with XXT_ID.
			if(re.msgbody.resultCode==1)
			{
				setUser();
				sendClientId();
				if(listener!=null)
				{
					listener.onSwitchChange(XXT_ID, true, "");
				}
			}
			else
			{
				if(listener!=null)
				{
					listener.onSwitchChange(null, false, re.msgbody.resultMsg);
				}

			}
		}
	}
	
	public void setUser(){
		UserBean userbean = new UserBean();
		
		UserMethod.setUsername(account);
		UserBean user = UserMethod.getUserInfoFromDb();
		//没有插入数据库
		if(user == null){
			// A user not yet in the database starts with is_check 0, and an existing one keeps its
			// stored value.
			userbean.mobile = this.account;
			userbean.password = this.password;
			userbean.is_check =0;
		}else{
			userbean.mobile = this.account;
			userbean.password = this.password;
			userbean.is_check =user.is_check;
		}
		userbean.account_id =this.account_id;
		userbean.Web_id = this.XXT_ID;
		userbean.UserType = usertype;
		// Besides the user record, the ticket goes into UserMethod's static field, and the
		// credentials and identity go into shared preferences.
		UserMethod.XXT_TICKET=this.XXT_TICKET;
		UserMethod.setUserInfo(userbean);
		SharePrefUtil.saveString(ctx, "login_name", this.account);
		SharePrefUtil.saveString(ctx, "login_pwd", this.password);
		SharePrefUtil.saveString(ctx, "login_webid", this.XXT_ID);
		SharePrefUtil.saveInt(ctx, "login_type", this.usertype);
		SharePrefUtil.saveString(ctx, "XXT_INFO", this.xxt_info);
		SharePrefUtil.saveInt(ctx, "LoginType", LoginType);
	}
	
	public void sendClientId()
	{
		YBTApplication.SendClientId(ctx);
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		// Every failed call, whatever its id, is cast to HttpFailResult and reported with its
		// error text.
		HttpFailResult re = (HttpFailResult)result;
		if(listener!=null)
		{
			listener.onSwitchChange(null, false, re.getError());
		}
	}
}
