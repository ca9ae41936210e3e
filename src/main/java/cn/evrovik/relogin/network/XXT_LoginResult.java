/*
 * Turns the login response body into an outcome: a filtered list of accounts, a LoginCode and, on
 * failure, a LoginFail message. initStatus must be called after construction with the response
 * headers; XXT_LoginResultFactory does this. It reads jsonResult and branches on whether it holds
 * a usableAccounts array, a single userInfo object or neither. In the single-account branch it
 * also takes XXT_ID and XXT_TICKET from the Set-Cookie headers.
 */
package cn.evrovik.relogin.network;

import cn.evrovik.framework.net.HttpResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

public class XXT_LoginResult  extends HttpResult{

	/**
	 * Empty until initStatus runs. It keeps only accounts whose jxlxUserType is 0 or 2, and in the
	 * array branch also requires ybtFlag.
	 */
	public List<UserStatus> userstatus = new ArrayList<UserStatus>();
	public String XXT_ID;
	public String XXT_TICKET;
	
	/**
	 * LOGIN_MANY means at least one account passed the filter from usableAccounts. LOGIN_ONE means
	 * a qualifying userInfo account with ybtFlag set. LOGIN_NOUSER means a userInfo account whose
	 * type is neither 0 nor 2 but whose flag is set. Everything else is LOGIN_FAIL.
	 */
	public enum LoginCode {
		
		LOGIN_FAIL,LOGIN_ONE,LOGIN_MANY,LOGIN_NOUSER
		
	}
	
	public class LoginFail{
		public String remindMsg;
		public int code;
	}
	
	/**
	 * One account entry; initStatus never sets userType, so it stays 0.
	 */
	public class UserStatus implements Serializable{

		private static final long serialVersionUID = 1L;

		public int webId;
		public int userType;
		public boolean ybtFlag;
		public String info;
		public int jxlxUserType;
		public String nickname;
		
	}
	
	
	/**
	 * Null until initStatus runs; after that every path, including the catch, assigns it.
	 */
	public LoginCode logincode;
    /**
     * Assigned only together with LOGIN_FAIL; it stays null for the other codes.
     */
    public LoginFail failMsg;

	public XXT_LoginResult(int callid, Object tag, int statusCode, String content) {
		super(callid, tag, statusCode, content);
	}

    public void initStatus(Headers headers){
        String retString = content;
        try {
            JSONObject rs = new JSONObject(retString);
            // getJSONObject, getInt and getString throw when a key is missing, and the two
            // loginResult keys below are literal names that contain a dot, not nested paths; a
            // missing one sends the whole parse to the catch.
            JSONObject jo = rs.getJSONObject("jsonResult");
            //loginResult.code
            int loc = jo.getInt("loginResult.code");
            //loginResult.remindMsg
            String lr = jo.getString("loginResult.remindMsg");
            if (jo.has("usableAccounts")) {
                JSONArray usableAccounts = jo.getJSONArray("usableAccounts");
                // Counts every listed account before filtering; used below to tell "none listed"
                // apart from "none qualified".
                int l = usableAccounts.length();
                //可能有多个用户，需要遍历进行过滤，留下jxlxusertype == 0是老师,二级管理员是2的， 优蓓通未开通 ybtFlag:false
                for (int i = 0; i < l; i++) {
                    JSONObject singleAccount = usableAccounts.getJSONObject(i);
                    UserStatus one = new UserStatus();
                    one.webId = singleAccount.getInt("webId");
                    one.info = singleAccount.getString("info");
                    one.jxlxUserType = singleAccount.getInt("jxlxUserType");
                    one.nickname = singleAccount.getString("nickname");
                    // Each array entry must have all five fields; one missing field throws and
                    // fails the whole login through the catch.
                    one.ybtFlag = singleAccount.getBoolean("ybtFlag");
                    //如果是老师或者二级管理员并且开通优蓓通：
                    if((one.jxlxUserType == 0 || one.jxlxUserType == 2) && one.ybtFlag)
                        userstatus.add(one);
                }
                // Any qualifying account, even a single one, gives LOGIN_MANY here. For example,
                // two listed accounts of types 0 and 1, both with ybtFlag true, leave one entry
                // and still give LOGIN_MANY.
                if (userstatus.size()>=1) {
                    logincode = LoginCode.LOGIN_MANY;
                }else {
                    logincode = LoginCode.LOGIN_FAIL;
                    failMsg = new LoginFail();
                    failMsg.code = -1;
                    // If accounts were listed but none passed the filter, a fixed not-a-user
                    // message is used; with an empty array the server's remindMsg is shown
                    // instead.
                    if (l > 0) {
                        failMsg.remindMsg = "您不是优蓓通用户";
                    }else {
                        failMsg.remindMsg = lr;
                    }
                }
            } else if (jo.has("userInfo")) {
                UserStatus one = new UserStatus();
                JSONObject userInfo = jo.getJSONObject("userInfo");
                // In this branch ybtFlag is read from jsonResult itself, not from userInfo, and
                // the field names differ from the array entries (jxlxInfo, nickName).
                one.ybtFlag = jo.getBoolean("ybtFlag");
                one.webId = userInfo.getInt("webId");
                one.info = userInfo.getString("jxlxInfo");
                one.jxlxUserType = userInfo.getInt("jxlxUserType");
                one.nickname = userInfo.getString("nickName");
                // Unlike the array branch, this type check ignores ybtFlag; the flag is applied
                // afterwards and overrides whatever code was set here.
                if((one.jxlxUserType == 0 || one.jxlxUserType == 2)){
                    userstatus.add(one);
                    Map<String, List<String>> headerMap = headers.toMultimap();
                    Set<Map.Entry<String, List<String>>> set = headerMap.entrySet();
                    Iterator<Map.Entry<String,List<String>>> it = set.iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, List<String>> entry=it.next();
                        // 只打印头名称，cookie 值不写入日志
                        System.out.println("Key = " + entry.getKey());
                        String name = entry.getKey();
                        if ("Set-Cookie".equalsIgnoreCase(name)) {
                            List<String> item = entry.getValue();
                            for (int j=0; j<item.size(); j++) {
                                String valuetemp = item.get(j);
                                // A limit of 2 splits only at the first '='. For example,
                                // "XXT_TICKET=ab=c; Path=/" gives the name XXT_TICKET and, after
                                // cutting at the first ';', the value "ab=c".
                                String[] values = valuetemp.split("=", 2);
                                if (values.length > 1) {
                                    String valuetemp2 = values[1];
                                    String[] value2 = valuetemp2.split(";");
                                    if ("XXT_ID".equals(values[0])) {
                                        XXT_ID = value2[0];
                                    }else if("XXT_TICKET".equals(values[0])){
                                        XXT_TICKET = value2[0];
                                    }
                                }
                            }
                            // Stops after the first Set-Cookie entry; the inner loop has already
                            // scanned every value in its list.
                            break;
                        }
                    }
                    logincode = LoginCode.LOGIN_ONE;
                }else {
                    logincode = LoginCode.LOGIN_NOUSER;
                }
                // Runs after the type check, so an account without the flag ends as LOGIN_FAIL
                // even though it was added to userstatus and its cookies were read.
                if (!one.ybtFlag) {
                    logincode = LoginCode.LOGIN_FAIL;
                    failMsg = new LoginFail();
                    failMsg.code = -1;
                    failMsg.remindMsg = "您不是优蓓通用户";
                }
            }else {
                // With neither usableAccounts nor userInfo, the server's remindMsg becomes the
                // failure text.
                failMsg = new LoginFail();
                failMsg.code = -1;
                failMsg.remindMsg = lr;
                logincode = LoginCode.LOGIN_FAIL;
            }

        }catch (Exception e){
            // Any exception lands here: malformed JSON, a missing key, or null headers in the
            // userInfo branch. Entries already added to userstatus before the exception stay in
            // the list.
            failMsg = new LoginFail();
            failMsg.code = -1;
            failMsg.remindMsg = "error";
            logincode = LoginCode.LOGIN_FAIL;
        }
    }
	
}
