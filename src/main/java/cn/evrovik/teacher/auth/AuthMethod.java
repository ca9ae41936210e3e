/*
 * Runs on its own thread to get the multi-identity choice data for the logged-in user, and uses a
 * cached copy when it can. run first asks getAuthFromDb for a stored, unexpired entry keyed by the
 * user's web id, and if one is found it goes straight to the listener. Otherwise run sends a
 * choose request, whose outcome comes back through the ResultInterface methods. A response with
 * code "1" is cached with the current time by upDateAuthDb and then reported, while any other code
 * or a failed request reports null.
 */
package cn.evrovik.teacher.auth;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.notice.network.XXT_MultiIdentityChooseRequest;
import cn.evrovik.teacher.activity.notice.network.XXT_MultildentityChooseResult;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.db.UserXXTAuthTable;
import cn.evrovik.teacher.util.TimeUtil;

import com.google.gson.Gson;

import java.text.ParseException;
import java.util.Date;

public class AuthMethod extends Thread implements ResultInterface {

	public Context ctx;
	private final int MCHOOSE=0;
	public  XXT_MultildentityChooseResult.ResultBody mAuth = null;
	public  AuthListener listener;
	/**
	 * Age limit compared with the interval from TimeUtil.compareDateToNowMinute; the two-argument
	 * constructor sets it to 10.
	 */
	public int overTime;
	
	public AuthMethod(Context context, AuthListener listen,int overint) {
		super();
		this.listener = listen;
		this.overTime = overint;
		ctx = context;
	}
	
	public AuthMethod(Context context,AuthListener listen)
	{
		super();
		this.listener = listen;
		overTime = 10;
		ctx = context;
	}
	@Override
	public void run() {
		super.run();
		mAuth = getAuthFromDb();
		if(mAuth==null)
		{
		// A logged-in user must exist here, since its web id, mobile and password are read without
		// a null check.
		XXT_MultiIdentityChooseRequest request = new XXT_MultiIdentityChooseRequest(
				MCHOOSE,UserMethod.getLoginUser().Web_id,UserMethod.getLoginUser().mobile,UserMethod.getLoginUser().password);
		request.setIcallback(this);
		request.sendRequest("post", false);
		}
		else
		{
			if(listener!=null)
			{
				listener.onAuthReturn(mAuth);
			}
		}
	}
	
	/**
	 * Returns true unless the time parses and its interval is below overTime: with overTime 10, an
	 * interval of 9 is fresh and 10 is expired, and a ParseException counts as expired.
	 */
	public boolean isExpire(String time)
	{
		boolean isExpire = true;
		long timeInterval=0;
		try {
			timeInterval = TimeUtil.compareDateToNowMinute(time);
			if(timeInterval<overTime)
			{
				isExpire =false;
			}
		} catch (ParseException e) {
			
		}
		
		return  isExpire;
	}
	/**
	 * Returns null when there is no context, no logged-in user, no row for the web id, an expired
	 * row, or content Gson cannot parse; only the first row is read.
	 */
	public  XXT_MultildentityChooseResult.ResultBody getAuthFromDb()
	{
		XXT_MultildentityChooseResult.ResultBody auth = null;
		
		if(ctx!=null)
		{
		UserBean u = UserMethod.getLoginUser();
		if(u==null)
		{
			return auth;
		}
		UserXXTAuthTable tb = new UserXXTAuthTable(ctx);
		Cursor c = tb.QueryBy(UserXXTAuthTable.WEBID, u.Web_id);
		if(c!=null)
		{
		if(c.getCount()>0)
		{
			c.moveToFirst();
			String date = c.getString(c.getColumnIndex(UserXXTAuthTable.TIME));
			String authContent = c.getString(c.getColumnIndex(UserXXTAuthTable.AUTH));
			if(!isExpire(date))
			{
				try{
				Gson gson = new Gson();
				auth = gson.fromJson(authContent, XXT_MultildentityChooseResult.ResultBody.class);
				}catch(Exception e)
				{
					
				}
			}
		}
		c.close();
		}
		}
		return auth;
		
	}
	/**
	 * Deletes any existing row for the web id before inserting, so only the new text and current
	 * time remain for that web id.
	 */
	public void upDateAuthDb(String auth)
	{
		UserXXTAuthTable tb = new UserXXTAuthTable(ctx);
	    Cursor c = tb.QueryBy(UserXXTAuthTable.WEBID, UserMethod.getLoginUser().Web_id);
	    ContentValues value = new ContentValues();
	    value.put(UserXXTAuthTable.WEBID, UserMethod.getLoginUser().Web_id);
	    value.put(UserXXTAuthTable.TIME, TimeUtil.dateToString(new Date()));
	    value.put(UserXXTAuthTable.AUTH, auth);
	    if(c!=null)
	    {
	    if(c.getCount()>0)
	    {
	    	tb.deleteBy(UserXXTAuthTable.WEBID, UserMethod.getLoginUser().Web_id);
	    }
	    c.close();
	    }
	    tb.insert(value);
	}
	
	@Override
	public void onStartResult(int callid, Object tag) {
		
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		if(result.getCallid()==MCHOOSE)
		{
			XXT_MultildentityChooseResult re = (XXT_MultildentityChooseResult)result;
			// Only code "1" counts as success, and the raw response content, not just the parsed
			// body, is what gets cached.
			if(re.data.json.code.equals("1"))
			{
				mAuth = re.data;
				upDateAuthDb(re.content);
				if(listener!=null)
				{
					listener.onAuthReturn(mAuth);
				}
			}
			else
				
			{
				if(listener!=null)
				{
					listener.onAuthReturn(null);
				}
			}
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		if(result.getCallid()==MCHOOSE)
		{
				if(listener!=null)
				{
					listener.onAuthReturn(null);
				}
		}
	}

}
