/*
 * Turns a pre-login JSON reply into a list of accounts the user can choose from and a LoginCode
 * outcome, and sets UserMethod's login-error flag along the way. The constructor does not parse
 * anything: initStatus must be called afterwards, and it reads the base class content. It takes
 * the "jsonResult" object and branches on whether that object holds "usableAccounts", a single
 * "userInfo", or neither. Callers then read userstatus, logincode, failMsg and _rc. When any
 * exception is thrown, the result is LOGIN_FAIL with remindMsg "error", and the login-error flag
 * is left as it was.
 */
package cn.evrovik.teacher.login.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.log.YBTLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

public class XXT_PreLoginByCmccssoTokenResult extends HttpResult {

	/**
	 * Only initStatus fills this list, and only with accounts of type 0 or 2. It starts empty, so
	 * callers can call size() even when parsing failed.
	 */
	public List<UserStatus> userstatus = new ArrayList<UserStatus>();
	
	public XXT_PreLoginByCmccssoTokenResult(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
	}

	public LoginFail failMsg;
	public LoginCode logincode;
	public String XXT_ID;
	public String XXT_TICKET;
    public String _rc;

    public void initStatus(Headers headers) {

        String retString = content;

        YBTLog.d("initStatus",retString);
        try {
            // The keys "loginResult.code" and "loginResult.remindMsg" are flat keys that contain a
            // dot, not a nested path, because org.json does not split keys on dots. If the code
            // key is missing, the method throws before any field is set.
            JSONObject jo = new JSONObject(retString).getJSONObject("jsonResult");

            // read only to make sure the field is present
            jo.getInt("loginResult.code");
            String remindMsg = jo.getString("loginResult.remindMsg");
            // _rc comes from the top-level object, not from jsonResult, so the reply is parsed a
            // second time here.
            _rc = new JSONObject(retString).getString("_rc");

            if(jo.has("usableAccounts")) {

                JSONArray usableAccounts = jo.getJSONArray("usableAccounts");
                for(int i=0;i<usableAccounts.length();i++) {

                    JSONObject singleAccount = usableAccounts.getJSONObject(i);

                    UserStatus one = new UserStatus();
                    one.webId = singleAccount.getInt("webId");
                    one.info = singleAccount.getString("info");
                    one.jxlxUserType = singleAccount.getInt("jxlxUserType");
                    one.nickname = singleAccount.getString("nickname");
                    one.ybtFlag = singleAccount.getBoolean("ybtFlag");
                    // The username is read from jsonResult itself, so every account in the list
                    // gets the same username.
                    one.username = jo.getString("username");

                    //只显示教师和管理员
                    if((one.jxlxUserType == 0 || one.jxlxUserType == 2) && one.ybtFlag) {
                        userstatus.add(one);
                    }
                }
                if (userstatus.size()>=1) {
                    logincode = LoginCode.LOGIN_MANY;
                    UserMethod.setLoginError(false);
                } else {
                    logincode= LoginCode.LOGIN_FAIL;
                    failMsg = new LoginFail();
                    failMsg.code = -1;
                    // The server's message is replaced only when the server listed accounts but
                    // none of them passed the filter. An empty array keeps the server's remindMsg.
                    if (usableAccounts.length() > 0)
                        remindMsg = "您不是优蓓通用户";
                    failMsg.remindMsg = remindMsg;
                    UserMethod.setLoginError(true);
                }
            } else if(jo.has("userInfo")) {

                UserStatus one = new UserStatus();

                JSONObject userInfo = jo.getJSONObject("userInfo");
                // In this branch ybtFlag sits on jsonResult rather than inside userInfo, and the
                // nickname key is spelled "nickName".
                one.ybtFlag = jo.getBoolean("ybtFlag");
                one.webId = userInfo.getInt("webId");
                one.info = userInfo.getString("jxlxInfo");
                one.jxlxUserType = userInfo.getInt("jxlxUserType");
                one.nickname = userInfo.getString("nickName");
                one.username = jo.getString("username");

                if(one.jxlxUserType == 0 || one.jxlxUserType == 2) {
                    userstatus.add(one);
                    logincode = LoginCode.LOGIN_ONE;
                } else {
                    logincode = LoginCode.LOGIN_NOUSER;
                }

                // This flag check runs after the type check and overrides it. A user without the
                // flag ends in LOGIN_FAIL even when the type check chose LOGIN_ONE and already
                // added the account to userstatus.
                if(!one.ybtFlag) {
                    logincode = LoginCode.LOGIN_FAIL;
                    failMsg = new LoginFail();
                    failMsg.code = -1;
                    remindMsg = "您不是优蓓通用户";
                    failMsg.remindMsg = remindMsg;
                    UserMethod.setLoginError(true);
                } else {
                    UserMethod.setLoginError(false);
                }

            } else {
                // The reply holds neither a list nor a single user, so the server's remindMsg is
                // passed through unchanged.
                failMsg = new LoginFail();
                failMsg.code = -1;
                failMsg.remindMsg = remindMsg;
                logincode = LoginCode.LOGIN_FAIL;
                UserMethod.setLoginError(true);
            }
        } catch (Exception e) {
            failMsg = new LoginFail();
            failMsg.code = -1;
            failMsg.remindMsg = "error";
            logincode= LoginCode.LOGIN_FAIL;
        }
    }
	
	public class LoginFail  {
		public int code;
		public String remindMsg;
	}
	
	public class UserStatus implements Serializable {
		private static final long serialVersionUID = 1L;
		public int webId;
        public String info;         //班级信息
		public int jxlxUserType;    //0:教师 2:管理员
        public String nickname;     //用户昵称
		public boolean ybtFlag;     //是否为优蓓通用户
		public String username;

        public int userType;
	}
	
	public static enum LoginCode {
		LOGIN_FAIL, LOGIN_ONE,LOGIN_MANY,LOGIN_NOUSER
	}
	
}
