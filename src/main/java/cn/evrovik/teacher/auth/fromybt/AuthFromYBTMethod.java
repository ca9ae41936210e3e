/*
 * Supplies the logged-in user's permission struct to an AuthFromYBTListener, reading it from a
 * stored table row while that row is younger than overTime and fetching it over the network
 * otherwise. start() runs the lookup on a cached thread pool. On a miss, the worker takes a
 * class-wide semaphore, prepares a Looper, sends the request and blocks in Looper.loop. A callback
 * then releases the permit and quits that looper. On resultCode 1 it also rewrites the row before
 * notifying the listener.
 */
package cn.evrovik.teacher.auth.fromybt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.util.Log;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.db.UserYBTAuthTable;
import cn.evrovik.teacher.util.TimeUtil;

import com.google.gson.Gson;

import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class AuthFromYBTMethod implements ResultInterface{
	
	/******************************************************************************/
	/**
　　 * <p>Description: 获取权限信息的方法</p>
　　 */
	/******************************************************************************/
	private final int MCHOOSE = 0;
	//请求线程池
	ExecutorService exec = Executors.newCachedThreadPool();

	public AuthFromYBTListener listener;
	public YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct mAuth = null;
	/**
	 * Age limit for a stored row, 10 unless the second constructor supplies one; isExpire compares
	 * it directly with the TimeUtil value.
	 */
	public int overTime;
	/**
	 * Static, so one permit serves every instance: a second fetch waits in acquire until a
	 * callback of the first releases it.
	 */
	static final Semaphore semp = new Semaphore(1);
	public Context ctx;
	/**
	 * Set on the worker thread in start; the callbacks quit it so that Looper.loop returns and the
	 * thread is freed.
	 */
	private Looper mLooper;
	public AuthFromYBTMethod(Context ctx,AuthFromYBTListener mListener){
		this.listener = mListener;
		this.overTime = 10;
		this.ctx = ctx;
	}
	
	public AuthFromYBTMethod(Context ctx,AuthFromYBTListener mListener,int Minute){
		this.listener = mListener;
		this.overTime = Minute;
		this.ctx = ctx;
	}
	
	public void start(){
		Log.e("ybt-net", "start");
		Runnable runnable = new Runnable() {
			public void run() {
				//首先去数据库里面找 如果有就不用连
				mAuth = getAuthFromDb();
				if(mAuth == null){
					try {
						semp.acquire();
						//创建一个初始化的请求
						Looper.prepare();
						mLooper = Looper.myLooper();
						YBT_GetAuthFromYBTRequest  mRequest = new YBT_GetAuthFromYBTRequest(MCHOOSE);
				        mRequest.setIcallback(AuthFromYBTMethod.this);
				        mRequest.sendRequest("post", false);
						// Blocks this pool thread until onSuccessResult or onFailResult quits
						// mLooper.
						Looper.loop();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}else{
					// A stored struct was found, so the listener is called directly on the pool
					// thread and no request is sent.
					if(listener != null){
						listener.onAuthReturn(mAuth);
					}
				}
			}
		};
		exec.execute(runnable);
	}
	
	/**
	 * Returns true unless the TimeUtil value is below overTime, and also when the date cannot be
	 * parsed; with overTime 10, a value of 9 gives false and 10 gives true.
	 */
	public boolean isExpire(String SaveDate){
		boolean redata = true;
		try {
			long cp =  TimeUtil.compareDateToNowMinute(SaveDate);
			if(cp < overTime){
				redata = false;
			}
		} catch (ParseException e) {
		}
		return redata;
	}
	
	
	
	/**
	 * Returns null when there is no context, no logged-in user, no matching row, an expired row or
	 * JSON that Gson cannot parse; only the first row for the Web_id is read.
	 */
	public YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct getAuthFromDb(){
		YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct getStruct = null;
		if(this.ctx!=null){
			UserBean mSaveBean = UserMethod.getLoginUser();
			if(mSaveBean != null){
				//先进入DB查询 没过期 直接返回
				UserYBTAuthTable mTable = new UserYBTAuthTable(this.ctx);
				//根据账号查询
				Cursor cur = mTable.QueryBy(UserYBTAuthTable.WEBID, mSaveBean.Web_id);
				if(cur != null){
					if(cur.getCount() > 0){
						cur.moveToFirst();
						String SaveDate = cur.getString(cur.getColumnIndex(UserYBTAuthTable.TIME));
						String SaveAuth = cur.getString(cur.getColumnIndex(UserYBTAuthTable.AUTH));
						if(!isExpire(SaveDate)){
							try{
								Gson mGson = new Gson();
								getStruct = mGson.fromJson(SaveAuth, YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct.class);
							}catch(Exception e){}
						}
					}
					cur.close();
				}
			}
		}
		return getStruct;
	}
	
	/**
	 * Replaces any rows for the user's Web_id with one row holding the JSON and the current time,
	 * which getAuthFromDb later ages and parses.
	 */
	public void upDateAuthDb(String AuthData){
		//先删除之前的 再写入新的
		UserYBTAuthTable mTable = new UserYBTAuthTable(this.ctx);
		//根据账号查询
		Cursor cur = mTable.QueryBy(UserYBTAuthTable.WEBID, UserMethod.getLoginUser().Web_id);
		
		ContentValues values = new ContentValues();
		values.put(UserYBTAuthTable.WEBID, UserMethod.getLoginUser().Web_id);
		values.put(UserYBTAuthTable.TIME, TimeUtil.dateToString(new Date()));
		values.put(UserYBTAuthTable.AUTH, AuthData);
		if(cur != null){
			if(cur.getCount() > 0){
				mTable.deleteBy(UserYBTAuthTable.WEBID, UserMethod.getLoginUser().Web_id);
			}
			cur.close();
		}
		mTable.insert(values);
	}
	
	public void onStartResult(int callId, Object tag) {
	}

	public void onSuccessResult(HttpResultBase result) {
		if(result.getCallid() == MCHOOSE){
			semp.release();
			if(mLooper != null){
				mLooper.quit();
			}
			YBT_GetAuthFromYBTResponse re = (YBT_GetAuthFromYBTResponse)result;
			// Only resultCode 1 is stored; any other code, including the -1 set on a parse
			// failure, reaches the listener without touching the table.
			if(re.datas.resultCode == 1){
				//赋值
				mAuth = re.datas;
				//去删除之前的 写入一个新的请求回来的
				upDateAuthDb(re.content);
				if(listener != null){
					listener.onAuthReturn(mAuth);
				}
			}else{
				if(listener != null){
					listener.onAuthReturn(re.datas);
				}
			}
		}
	}

	public void onFailResult(HttpResultBase result) {
		if(result.getCallid() == MCHOOSE){
			// The permit is returned, the looper quit and the listener gets null for the failure.
			semp.release();
			if(mLooper != null){
				mLooper.quit();
			}
			if(listener != null){
				listener.onAuthReturn(null);
			}
		}
	}

	public void onStopResult(int callId, Object tag) {
	}

}
