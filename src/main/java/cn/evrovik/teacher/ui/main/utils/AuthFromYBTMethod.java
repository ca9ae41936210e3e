/*
 * Delivers an auth record to a listener, taken from a per-user cache table or fetched over the
 * network. start() runs on a pool thread and returns a cached record younger than overTime minutes
 * straight away. Otherwise that thread takes a class-wide single-permit semaphore, prepares a
 * looper, sends the request and blocks in Looper.loop(). The success or fail callback releases the
 * permit and quits that looper so the thread can finish. A success with resultCode 1 also rewrites
 * the cached row before the listener is called.
 */
package cn.evrovik.teacher.ui.main.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.util.Log;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.teacher.ui.login.bean.UserBean;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.login.db.UserYBTAuthTable;
import cn.evrovik.teacher.ui.main.interfaces.AuthFromYBTListener;
import cn.evrovik.teacher.ui.main.network.YBT_GetAuthFromYBTRequest;
import cn.evrovik.teacher.ui.main.network.YBT_GetAuthFromYBTResponse;
import cn.evrovik.teacher.util.TimeUtil;

import com.google.gson.Gson;

import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * <p>
 * Description: 获取权限完整类，直接调用 AuthFromYBTMethod.start 即可，通过listener.onAuthReturn返回认证信息
 * </p>
 */
public class AuthFromYBTMethod implements ResultInterface {
    /**
     * A cached pool runs each start() on a new or reused thread, so several lookups may run at
     * once.
     */
    ExecutorService exec = Executors.newCachedThreadPool();
    /**
     * Minutes, because isExpire compares it with TimeUtil.compareDateToNowMinute; the two-argument
     * constructor sets it to 10.
     */
    public int overTime;//auth过期时间

    private final int MCHOOSE = 0;
    public AuthFromYBTListener listener;
    public Context ctx;
    private Looper mLooper;
    public AuthFromYBTMethod(Context ctx, AuthFromYBTListener callback){
        this.listener = callback;
        this.overTime = 10;
        this.ctx = ctx;
    }

    public AuthFromYBTMethod(Context ctx, AuthFromYBTListener callback, int overTime){
        this.listener = callback;
        this.overTime = overTime;
        this.ctx = ctx;
    }

    /**
     * Static, so all instances share one permit and only one network fetch is in flight at a time.
     * A second worker waits in acquire until a callback releases the permit.
     */
    static final Semaphore semp = new Semaphore(1);
	public void start(){
        Log.e("ybt-net","start");
        Runnable t = new Runnable(){
            @Override
            public void run() {
                mAuth = getAuthFromDb();//先从数据库获取数据

                // Null covers no context, no logged-in user, no row, an expired row or JSON that
                // fails to parse.
                if(mAuth==null) {
                    try {
                        semp.acquire();
                        // The request callbacks are delivered on this pool thread's looper. loop()
                        // blocks the thread until the reply quits the looper.
                        Looper.prepare();
                        // Kept so the result callback can quit this thread's loop and let run()
                        // return.
                        mLooper = Looper.myLooper();
                        YBT_GetAuthFromYBTRequest mRequest = new YBT_GetAuthFromYBTRequest(MCHOOSE);
                        mRequest.setIcallback(AuthFromYBTMethod.this);
                        mRequest.sendRequest("post", false);
                        Looper.loop();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }else{
                    if(listener!=null){
                        listener.onAuthReturn(mAuth);
                    }
                }
            }
        };
        exec.execute(t);
    }
    //判断auth是否过期
    public boolean isExpire(String date){
        try {
            long inferval = TimeUtil.compareDateToNowMinute(date);
            // With overTime 10, a record stored 12 minutes ago gives 12 >= 10 and counts as
            // expired. Exactly 10 minutes also counts as expired.
            if(inferval>=overTime) return true;
        } catch (ParseException e) {
            // An unparsable timestamp counts as expired, which forces a refetch.
            return true;
        }
        return false;
    }

    public YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct getAuthFromDb(){
        if(ctx == null) return null;
        UserBean user = UserMethod.getLoginUser();
        if(user==null)return null;

        YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct temp = null;
        UserYBTAuthTable table = new UserYBTAuthTable(ctx);
        Cursor c = table.QueryBy(UserYBTAuthTable.WEBID,user.Web_id);
        if(c!=null){
            if(c.getCount()>0){
                // Only the first matching row is read.
                c.moveToFirst();
                String time = c.getString(c.getColumnIndex(UserYBTAuthTable.TIME));
                String content = c.getString(c.getColumnIndex(UserYBTAuthTable.AUTH));
				//时间过期了
                if(isExpire(time)){

                }else {
                    Gson gson = new Gson();
                    try {
                        temp = gson.fromJson(content, YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct.class);
                    } catch (Exception e) {
                        temp = null;
                    }
                }
            }
            c.close();
        }
        return temp;
    }

    public void upDateAuthDb(String authstr){
        UserYBTAuthTable table = new UserYBTAuthTable(ctx);
        Cursor c =  table.QueryBy(UserYBTAuthTable.WEBID,UserMethod.getLoginUser().Web_id);
        //新增或者修改
        ContentValues cv = new ContentValues();
        cv.put(UserYBTAuthTable.WEBID,UserMethod.getLoginUser().Web_id);
        // isExpire later measures the record's age from this write time.
        cv.put(UserYBTAuthTable.TIME,TimeUtil.dateToString(new Date()));
        cv.put(UserYBTAuthTable.AUTH,authstr);

        if(c!=null){
            // Deleting before inserting keeps at most one row per web id.
            if(c.getCount()>0){//清空数据
                table.deleteBy(UserYBTAuthTable.WEBID,UserMethod.getLoginUser().Web_id);
            }
            c.close();
        }
		table.insert(cv);
	}
    /**
     * Written by the worker from the cache and by the success callback. Only a resultCode 1 reply
     * replaces it.
     */
    public YBT_GetAuthFromYBTResponse.YBT_GetAuthFromYBTResponse_struct mAuth = null;

    @Override
    public void onSuccessResult(HttpResultBase resultBase) {
        // The call id filter ignores results from requests other than the one start() sent.
        if (resultBase.getCallid() == MCHOOSE) {
            // The permit is released before the listener runs, so a waiting worker can proceed
            // even while this result is being handled.
            semp.release();
            if (mLooper != null) {
                // Quitting ends Looper.loop() on the worker thread, so its run() returns.
                mLooper.quit();
            }
            YBT_GetAuthFromYBTResponse content = (YBT_GetAuthFromYBTResponse) resultBase;
            // Only resultCode 1 is cached. Other codes still reach the listener, but nothing is
            // stored.
            if(content.datas.resultCode == 1){
                mAuth =  content.datas;
                upDateAuthDb(content.content);//更新数据库权限
                if(listener!=null){
                    listener.onAuthReturn(mAuth);
                }
            }else{
                if(listener!=null){
                    listener.onAuthReturn(content.datas);
                }
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase resultBase) {
        if (resultBase.getCallid() == MCHOOSE) {
            semp.release();
            if (mLooper != null) {
                mLooper.quit();
            }
            if(listener!=null){
                // A failed request reaches the listener as null.
                listener.onAuthReturn(null);
            }
        }
    }

    @Override
    public void onStartResult(int callId, Object callback) {

    }

    @Override
    public void onStopResult(int callId, Object callback) {

    }
}
