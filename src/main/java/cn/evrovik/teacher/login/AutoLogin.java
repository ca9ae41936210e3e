/*
 * Performs a blocking re-login from stored credentials and, on success, rebuilds the current user
 * record. login(ctx) starts an AllLogin chain and waits on the listener's semaphore, so it holds
 * the calling thread until that permit is released. login(ctx, registerPush) wraps it and
 * initialises push after a successful login.
 */
package cn.evrovik.teacher.login;

import android.content.Context;

import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.util.NetFileUtil;
import cn.evrovik.teacher.util.SharePrefUtil;

import com.igexin.sdk.PushManager;

import java.util.concurrent.Semaphore;

public class AutoLogin {
	public static Context context;
	/**
	 * 自动登录功能
	 * @param ctx 上下文对象
	 * @param registerPush 登录成功后是否初始化推送
	 * @return 登录成功返回true，否则返回false
	 */
	public static boolean login(Context ctx, boolean registerPush) {
		if(login(ctx)) {
			if (registerPush) {
				PushManager.getInstance().initialize(ctx.getApplicationContext());
			}
			return true;
		}
		return false;
	}
	/**
	 * 自动登录功能
	 * @param ctx 上下文对象
	 * @return 登录成功返回true，否则返回false
	 */
	public static boolean login(Context ctx){

		if(UserMethod.isLoginError(ctx)) {
			return false;
		}
		context=ctx;
		YBTLog.d("ybt","收到消息没有登录的话，自动登录上传文件时session过期，重新登录");
		String userName = SharePrefUtil.getString(context, "login_name", "");
		String userPassword = SharePrefUtil.getString(context, "login_pwd", "");
		String webId = SharePrefUtil.getString(context, "login_webid", "");
		int usertype=SharePrefUtil.getInt(context, "login_type", 2);
		// Proceeds when either the name or the password is non-empty. For example, an empty name
		// with a stored password still attempts a login.
		if(userName.length() > 0||userPassword.length()>0) {
			final NetFileUtil.UpLoadReloginListener listener = new NetFileUtil.UpLoadReloginListener();
			// The first acquire takes the only permit, so the second acquire below blocks until
			// the permit is released.
			listener.semp = new Semaphore(1);
			try {
				listener.semp.acquire();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// A fresh instance, not the getAllLogin singleton, so the XXTID read below belongs to
			// this attempt.
			AllLogin al=new AllLogin(context,userName,userPassword,webId,listener);
			al.start();
			// 等待登录回调释放信号量
			try {
				listener.semp.acquire();
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
			listener.semp.release();
			if(listener.ret){

					UserBean userbean = new UserBean();
					UserMethod.setUsername(userName);
					UserBean user = UserMethod.getUserInfoFromDb();
					// is_check defaults to 0 for a user not found in the database and is copied
					// from the stored record otherwise.
					if (user == null) {
						userbean.mobile = userName;
						userbean.password = userPassword;

						userbean.is_check = 0;
					}
					else {
						userbean.mobile = userName;
						userbean.password = userPassword;
						userbean.is_check = user.is_check;
					}
					userbean.account_id = listener.accountId;
					//赋值信心通ID
					userbean.Web_id= al.XXTID;
					// The user type comes from the stored login_type and defaults to 2 when none
					// was saved.
					userbean.UserType=usertype;
					UserMethod.setUserInfo(userbean);

			}
			return listener.ret;
		}
		return false;
	}


}
