/*
 * Runs on its own thread to get the YBT multi-identity data, and uses a copy cached in
 * UserYBTAuthTable under the logged-in user's web id when it can. run gives an unexpired cached
 * entry straight to the listener; otherwise it sends a choose request that carries only the call
 * id, and the outcome comes back through onSuccessResult or onFailResult. A result code of 1 is
 * cached with the current time by upDateAuthDb and reported, while any other code or a failed
 * request reports null.
 */
package cn.evrovik.teacher.auth;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.notice.network.YBT_MultiIdentityChooseRequest;
import cn.evrovik.teacher.activity.notice.network.YBT_MultiIdentityChooseResult;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.db.UserXXTAuthTable;
import cn.evrovik.teacher.db.UserYBTAuthTable;
import cn.evrovik.teacher.util.TimeUtil;

import com.google.gson.Gson;

import java.text.ParseException;
import java.util.Date;

public class YBTAuthMethod  extends Thread implements ResultInterface {

	public Context ctx;
	private final int MCHOOSE=0;
	public  YBT_MultiIdentityChooseResult.YMCR mAuth = null;
	public  YBTAuthListener listener;
	/**
	 * Age limit compared with the interval from TimeUtil.compareDateToNowMinute; the two-argument
	 * constructor sets it to 10.
	 */
	public int overTime;

	public YBTAuthMethod(Context context,YBTAuthListener listen)
	{
		super();
		this.listener = listen;
		overTime = 10;
		ctx = context;
	}
	public YBTAuthMethod(Context context, YBTAuthListener listen,int overint) {
		super();
		this.listener = listen;
		this.overTime = overint;
		ctx = context;
	}
	@Override
	public void run() {
		super.run();
		mAuth = getAuthFromDb();
		if(mAuth==null)
		{
			YBT_MultiIdentityChooseRequest request = new YBT_MultiIdentityChooseRequest(
					MCHOOSE);
			request.setIcallback(this);
			request.sendRequest("post", false);
		}
		else
		{
			if(listener!=null)
			{
				listener.onYBTAuthReturn(mAuth);
			}
		}
	}

	/**
	 * True unless the time parses and its interval is under overTime: with overTime 10, an
	 * interval of 9 is fresh and 10 is expired, and an unparseable time counts as expired.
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
	 * row or content Gson cannot parse; only the first row is read.
	 */
	public   YBT_MultiIdentityChooseResult.YMCR getAuthFromDb()
	{
		YBT_MultiIdentityChooseResult.YMCR auth = null;

		if(ctx!=null)
		{
			UserBean u = UserMethod.getLoginUser();
			if(u==null)
			{
				return auth;
			}
			UserYBTAuthTable tb = new UserYBTAuthTable(ctx);
			Cursor c = tb.QueryBy(UserYBTAuthTable.WEBID, u.Web_id);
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
							auth = gson.fromJson(authContent, YBT_MultiIdentityChooseResult.YMCR.class);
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
	 * Requires a logged-in user; any existing row for its web id is deleted before inserting, so
	 * only the new text and current time remain.
	 */
	public void upDateAuthDb(String auth)
	{
		UserYBTAuthTable tb = new UserYBTAuthTable(ctx);
		Cursor c = tb.QueryBy(UserXXTAuthTable.WEBID, UserMethod.getLoginUser().Web_id);
		ContentValues value = new ContentValues();
		value.put(UserYBTAuthTable.WEBID, UserMethod.getLoginUser().Web_id);
		value.put(UserYBTAuthTable.TIME, TimeUtil.dateToString(new Date()));
		value.put(UserYBTAuthTable.AUTH, auth);
		if(c!=null)
		{
			if(c.getCount()>0)
			{
				tb.deleteBy(UserYBTAuthTable.WEBID, UserMethod.getLoginUser().Web_id);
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
			YBT_MultiIdentityChooseResult re = (YBT_MultiIdentityChooseResult)result;
			// The whole response content, not just datas, is what gets cached and later parsed
			// back as YMCR.
			if(re.datas.resultCode==1)
			{
				mAuth = re.datas;
				upDateAuthDb(re.content);
				if(listener!=null)
				{
					listener.onYBTAuthReturn(mAuth);
				}
			}
			else

			{
				if(listener!=null)
				{
					listener.onYBTAuthReturn(null);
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
				listener.onYBTAuthReturn(null);
			}
		}
	}

}
