package cn.evrovik.teacher.login;

import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.log.YBTLog;

import okhttp3.Headers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the login response body, and the response headers, into a classification for the caller.
 * The result is logincode, the accounts that qualify in userstatus, a failMsg on failure, and the
 * cookie values XXT_ID and XXT_TICKET. logincode stays null until initStatus runs;
 * XXT_LoginResultFactory calls it straight after construction.
 */
public class XXT_LoginResult extends HttpResult{
	public List<UserStatus> userstatus = new ArrayList<UserStatus>();
	public LoginCode logincode;
	public LoginFail failMsg;
	public String XXT_TICKET; //sessionID	
	public String XXT_ID;
	public XXT_LoginResult(int id,Object tag, int statusCode,
			String result) {
		super(id,tag, statusCode, result);
	}
	public enum LoginCode{
		LOGIN_FAIL,LOGIN_ONE,LOGIN_MANY,LOGIN_NOUSER
	}
	public class UserStatus implements Serializable{
		   private static final long serialVersionUID = 1L;
			public int webId ;
			public String info ;
			public int jxlxUserType;
			public String nickname;
			public boolean ybtFlag;
			public int userType;
	}
	public class LoginFail{
		public int code ;
		public String remindMsg ;
	}
	/**
	 * Calls UserMethod.setLoginError on every path except the exception path.
	 */
	public void initStatus(Headers headers){
		String retString = content;
		YBTLog.d("initStatus",retString);
		try {
			// The keys "loginResult.code" and "loginResult.remindMsg" are read as literal dotted
			// names. The getInt result is discarded, but a missing key throws and ends in the
			// catch block as LOGIN_FAIL with "error".
			JSONObject jo = new JSONObject(retString).getJSONObject("jsonResult");
			jo.getInt("loginResult.code");
			String remind = jo.getString("loginResult.remindMsg");
			if(jo.has("usableAccounts")){
				JSONArray jaData = jo.getJSONArray("usableAccounts");
				for(int i=0;i<jaData.length();i++){
					JSONObject jo1 = jaData.getJSONObject(i);
					UserStatus one = new UserStatus();
					one.webId = jo1.getInt("webId");
					one.info = jo1.getString("info");
					one.jxlxUserType = jo1.getInt("jxlxUserType");
					one.nickname = jo1.getString("nickname");
					one.ybtFlag = jo1.getBoolean("ybtFlag");
					// An account is kept only when jxlxUserType is 0 or 2 and ybtFlag is true.
					// With types 0, 1, 2 and flags true, true, false, only the first is kept.
					if((one.jxlxUserType==0||one.jxlxUserType ==2)&&one.ybtFlag)
					userstatus.add(one);
				}
				// One kept account still gives LOGIN_MANY.
				if(userstatus.size()>=1){
					logincode = LoginCode.LOGIN_MANY;
					UserMethod.setLoginError(false);
				}else{
					logincode = LoginCode.LOGIN_FAIL;
					failMsg = new LoginFail();
					failMsg.code =-1;
					// An empty list keeps the server's remind text; a non-empty list with nothing
					// kept gets the fixed message.
					if(jaData.length()>0){
						remind = "您不是优蓓通用户";
					}
					failMsg.remindMsg = remind;
					UserMethod.setLoginError(true);
				}
			}else if(jo.has("userInfo")){
				UserStatus one = new UserStatus();
				JSONObject jo1 = jo.getJSONObject("userInfo");
				// ybtFlag is read from jsonResult itself, not from userInfo, and the field names
				// differ from the list branch: jxlxInfo and nickName.
				one.ybtFlag = jo.getBoolean("ybtFlag");
				one.webId = jo1.getInt("webId");
				one.info = jo1.getString("jxlxInfo");
				one.jxlxUserType = jo1.getInt("jxlxUserType");
				one.nickname = jo1.getString("nickName");
				if(one.jxlxUserType==0||one.jxlxUserType ==2){
					userstatus.add(one);
			        Set<Map.Entry<String, List<String>>> entries = headers.toMultimap().entrySet();  
					for(Map.Entry<String, List<String>>  entry : entries){
						System.out.println("Key = " + entry.getKey());
					    String key = entry.getKey();
						// The name is matched ignoring case. Each cookie value is the text between
						// the first "=" and the first ";". For "XXT_TICKET=abc; Path=/" the value
						// is "abc". The loop stops after the first Set-Cookie entry.
						if("Set-Cookie".equalsIgnoreCase(key)){
							List<String> value = entry.getValue();
							for(int i = 0;i<value.size();i++){
								String s = value.get(i);
								String[] cookieParts = s.split("=", 2);
								if(cookieParts.length>1){
									String cookieName = cookieParts[0];
									String cookieRest = cookieParts[1];
									String[] cookieAttrs = cookieRest.split(";");
									if("XXT_ID".equals(cookieName)){
										XXT_ID = cookieAttrs[0];
									}else if("XXT_TICKET".equals(cookieName)){
										YBTLog.d("ybt","得到session");
										XXT_TICKET = cookieAttrs[0];
									}
								}
							}
							break;
						}
					}
					logincode = LoginCode.LOGIN_ONE;
				}else{
					logincode = LoginCode.LOGIN_NOUSER;
				}
				// A false ybtFlag overrides LOGIN_ONE or LOGIN_NOUSER with LOGIN_FAIL.
				if(!one.ybtFlag){
					logincode = LoginCode.LOGIN_FAIL;
					failMsg = new LoginFail();
					failMsg.code =-1;
					remind = "您不是优蓓通用户";
					failMsg.remindMsg = remind;
					UserMethod.setLoginError(true);
				}else{
					UserMethod.setLoginError(false);
				}
			}else{
				failMsg = new LoginFail();
				failMsg.code =-1;
				failMsg.remindMsg = remind;
				logincode = LoginCode.LOGIN_FAIL;
				UserMethod.setLoginError(true);
			}
		} catch (Exception e) {
			// Accounts added before the exception stay in userstatus.
			failMsg = new LoginFail();
			failMsg.code =-1;
			failMsg.remindMsg = "error";
			logincode = LoginCode.LOGIN_FAIL;
		}
	}
}
