/*
 * Logs in again in the background with the name, password and web id saved in preferences.
 * onStartCommand calls doLogin only when the saved name and password are both non-empty. doLogin
 * starts an AllLoginNew whose listener, on a result code of 1, copies the credentials into fields,
 * marks loginstate true, starts SessionKeepService and calls setUser to store the user. Failed
 * logins retry through doLogin until relogintimes reaches zero. Of the ResultInterface callbacks,
 * only onSuccessResult does anything, logging the result content.
 */
package cn.evrovik.teacher.login;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.relogin.network.YBT_AppLoginResponse;
import cn.evrovik.relogin.network.YBT_LoginResult;
import cn.evrovik.relogin.relogin.AllLoginListener;
import cn.evrovik.relogin.relogin.AllLoginNew;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.bean.UserBean;

public class AutoLoginService extends Service implements ResultInterface{

    private Context context;

    /**
     * Shared by all retries of this service instance and never reset, so at most three attempts
     * run in total: the first plus two retries.
     */
    private int relogintimes=2;

    private String user_name;
    private String user_password;
    private String account_id;
    private String XXT_ID;
    private String XXT_TICKET;
    private int usertype;


    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context=this;
        Log.i("ybtlog","自动登录service执行onCreate");


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("ybtlog","自动登录service执行onStartCommand");
        String userName = SharePrefUtil.getString(this,
                "login_name", "");
        String userPassword = SharePrefUtil.getString(this,
                "login_pwd", "");
        String webId = SharePrefUtil.getString(this,
                "login_webid", "");

        int utype=SharePrefUtil.getInt(this,"login_type",2);
        if(userName.length()>0&&userPassword.length()>0){
            doLogin();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void doLogin(){
        //用保存的用户名密码登录
        String userName = SharePrefUtil.getString(this,
                "login_name", "");
        String userPassword = SharePrefUtil.getString(this,
                "login_pwd", "");
        String webId = SharePrefUtil.getString(this,
                "login_webid", "");
        // Preferences are read afresh on each call, so a retry uses whatever is stored at that
        // moment.
        int utype=SharePrefUtil.getInt(this,"login_type",2);
        usertype=utype;
        // Clears the login error flag before every attempt, retries included.
        UserMethod.setLoginError(false);

        AllLoginNew autologin=new AllLoginNew(this, userName, userPassword, webId, new AllLoginListener() {
            @Override
            public void onStartLogin() {

            }

            @Override
            public void onSuccessLogin(YBT_LoginResult result) {
                if (result.msgbody.resultCode == 1) {
                    user_name = userName;
                    user_password = userPassword;
                    XXT_ID = webId;
                    // XXT_TICKET is the fixed text autologin here; setUser copies it into
                    // UserMethod.XXT_TICKET.
                    XXT_TICKET = "autologin";
                    // This path takes accountId from the response, while onAppSuccessLogin reads
                    // account_id from the current login user instead.
                    account_id = result.msgbody.accountId;
                    Intent intent = new Intent(context, SessionKeepService.class);
                    startService(intent);
                    SharePrefUtil.saveBoolean(getApplicationContext(),"loginstate",true);
                    setUser();
                }
            }

            @Override
            public void onAppSuccessLogin(YBT_AppLoginResponse result) {
                if (result.datas.resultCode == 1) {
                    user_name = userName;
                    user_password = userPassword;
                    XXT_ID = webId;
                    XXT_TICKET = "autologin";
                    SharePrefUtil.saveBoolean(getApplicationContext(),"loginstate",true);
                    account_id= UserMethod.getLoginUser().account_id;
                    Intent intent = new Intent(context, SessionKeepService.class);
                    startService(intent);
                    setUser();
                }
            }

            @Override
            public void onErrorLogin(HttpFailResult failResult) {
                // Example: the first failure drops relogintimes from 2 to 1 and retries, the
                // second drops it to 0 and retries, and the third stops.
                if (relogintimes > 0) {
                    relogintimes -= 1;
                    doLogin();
                }
            }
        });
        autologin.start();

    }

    /**
     * Depends on the fields set by a success callback, so it must run after them. is_check keeps
     * the stored user's value when the database has one, otherwise it starts at 0. The credentials
     * are written back to preferences for the next start.
     */
    public void setUser() {

        UserBean userbean = new UserBean();

        UserMethod.setUsername(user_name);
        UserBean user = UserMethod.getUserInfoFromDb();
        if (user == null) {
            userbean.mobile = (user_name);
            userbean.password = (user_password);
            userbean.is_check = 0;
        } else {
            userbean.mobile = (user_name);
            userbean.password = (user_password);
            userbean.is_check = user.is_check;
        }
        userbean.account_id = account_id;
        userbean.Web_id = XXT_ID;
        userbean.UserType = usertype;
        UserMethod.XXT_TICKET = XXT_TICKET;
        UserMethod.setUserInfo(userbean);
        SharePrefUtil.saveString(this, "login_name", user_name);
        SharePrefUtil.saveString(this, "login_pwd", user_password);
        SharePrefUtil.saveString(this, "login_webid", XXT_ID);


    }

    @Override
    public void onDestroy() {
        Log.i("ybtlog","自动登录service销毁");

        super.onDestroy();
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        Log.i("ybtlog",result.content);
    }

    @Override
    public void onFailResult(HttpResultBase result) {

    }

    @Override
    public void onStartResult(int interfaceId,Object obj) {

    }

    @Override
    public void onStopResult(int flag,Object obj) {

    }

}
