/*
 * Turns the login response into a LoginCode, a list of usable identities and, for a single
 * identity, the XXT_ID and XXT_TICKET cookie values. initStatus must run after construction, as
 * XXT_LoginResultFactory does; until then logincode is null. It reads the object under jsonResult.
 * A usableAccounts array means several identities, a userInfo object means one, and neither means
 * failure. Except when parsing throws, it records the outcome through UserMethod.setLoginError.
 */
package cn.evrovik.teacher.login.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.log.YBTLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

public class XXT_LoginResult extends HttpResult {
    /**
     * After initStatus, this is non-null exactly when logincode is LOGIN_FAIL.
     */
    public LoginFail failMsg;
    public LoginCode logincode;
    /**
     * Holds only identities with jxlxUserType 0 or 2; in the usableAccounts branch each one must
     * also have ybtFlag true.
     */
    public List<UserStatus> userstatus = new ArrayList<UserStatus>();
    public String XXT_TICKET;
    public String XXT_ID;

    public XXT_LoginResult(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
    }

    /**
     * LOGIN_NOUSER is set only when a single userInfo identity has a jxlxUserType other than 0 or
     * 2.
     */
    public enum LoginCode {
        LOGIN_FAIL,
        LOGIN_ONE,// 单一用户
        LOGIN_MANY,// 多用户
        LOGIN_NOUSER,
    }

    public class LoginFail {
        public int code;
        public String remindMsg;
    }


    public void initStatus(Headers headers) {
        String retString = content;
        YBTLog.d("initStatus", retString);
        try {
            // The dotted names are single literal keys, not paths. If jsonResult or either of them
            // is missing, a JSONException goes to the catch block, and the result is LOGIN_FAIL
            // with the message error.
            JSONObject jo = new JSONObject(retString).getJSONObject("jsonResult");
            // The code is read only to require that the key is present; its value is discarded.
            jo.getInt("loginResult.code");
            String remindMsg = jo.getString("loginResult.remindMsg");
            if (jo.has("usableAccounts")) {
                JSONArray usableAccounts = jo.getJSONArray("usableAccounts");
                for (int i = 0; i < usableAccounts.length(); i++) {
                    JSONObject singleAccount = usableAccounts.getJSONObject(i);
                    UserStatus one = new UserStatus();
                    one.webId = singleAccount.getInt("webId");
                    one.info = singleAccount.getString("info");
                    one.jxlxUserType = singleAccount.getInt("jxlxUserType");
                    one.nickname = singleAccount.getString("nickname");
                    one.ybtFlag = singleAccount.getBoolean("ybtFlag");
                    if (one.jxlxUserType == 0 || one.jxlxUserType == 2) {
                        if (one.ybtFlag) {
                            userstatus.add(one);
                        }
                    }
                }
                // Even one qualifying identity gives LOGIN_MANY. For example, three accounts of
                // which only one has type 0 and ybtFlag true leave a size of 1, which is
                // LOGIN_MANY.
                if (userstatus.size() >= 1) {
                    logincode = LoginCode.LOGIN_MANY;
                    UserMethod.setLoginError(false);
                } else {
                    logincode = LoginCode.LOGIN_FAIL;
                    failMsg = new LoginFail();
                    failMsg.code = -1;
                    // The server's message is replaced only when accounts came back but none of
                    // them qualified; an empty array keeps it.
                    if (usableAccounts.length() > 0) {
                        remindMsg = "您不是优蓓通用户";
                    }

                    failMsg.remindMsg = remindMsg;

                    UserMethod.setLoginError(true);

                }
            } else {

                if (jo.has("userInfo")) {
                    UserStatus one = new UserStatus();

                    JSONObject userInfo = jo.getJSONObject("userInfo");

                    // ybtFlag is read from jsonResult itself, not from userInfo.
                    one.ybtFlag = jo.getBoolean("ybtFlag");

                    one.webId = userInfo.getInt("webId");
                    one.info = userInfo.getString("jxlxInfo");
                    one.jxlxUserType = userInfo.getInt("jxlxUserType");
                    one.nickname = userInfo.getString("nickName");

                    if (one.jxlxUserType == 0 || one.jxlxUserType == 2) {
                        userstatus.add(one);


                        Map<String, List<String>> allUserHeaders = headers.toMultimap();
                        Set<String> userHeadKeys = allUserHeaders.keySet();
                        Iterator<String> userHeadIter = userHeadKeys.iterator();
                        while (userHeadIter.hasNext()) {
                            String key = userHeadIter.next();
                            List<String> values = allUserHeaders.get(key);

                            System.out.println("Key = " + key);
                            // toMultimap() may lowercase header names
                            if ("Set-Cookie".equalsIgnoreCase(key)) {
                                for (int i = 0; i < values.size(); i++) {
                                    String value = values.get(i);
                                    // Splitting on the first '=' keeps any later '=' in the value,
                                    // and the ';' split drops attributes. For example,
                                    // XXT_TICKET=abc; Path=/ gives the name XXT_TICKET and the
                                    // value abc.
                                    String[] cookieParts = value.split("=", 2);
                                    if (cookieParts.length > 1) {
                                        String cookieName = cookieParts[0];
                                        String cookieRest = cookieParts[1];
                                        String[] cookieAttrs = cookieRest.split(";");
                                        if ("XXT_ID".equals(cookieName)) {
                                            XXT_ID = cookieAttrs[0];
                                        } else if ("XXT_TICKET".equals(cookieName)) {
                                            YBTLog.d("ybt", "得到session");
                                            XXT_TICKET = cookieAttrs[0];

                                        }

                                    }

                                }


                                // Only the first header key that matches Set-Cookie is scanned.
                                break;
                            }

                        }
                        logincode = LoginCode.LOGIN_ONE;
                    } else {
                        logincode = LoginCode.LOGIN_NOUSER;
                    }
                    // Runs after the type check, so a false flag turns LOGIN_ONE or LOGIN_NOUSER
                    // into LOGIN_FAIL. A true flag clears the error even for LOGIN_NOUSER.
                    if (!one.ybtFlag) {
                        logincode = LoginCode.LOGIN_FAIL;
                        failMsg = new LoginFail();
                        failMsg.code = -1;
                        failMsg.remindMsg = "您不是优蓓通用户";

                        UserMethod.setLoginError(true);
                    } else {
                        UserMethod.setLoginError(false);
                    }

                } else {

                    // With neither usableAccounts nor userInfo, the server's remind message is
                    // passed on as the failure.
                    failMsg = new LoginFail();
                    failMsg.code = -1;

                    failMsg.remindMsg = remindMsg;
                    logincode = LoginCode.LOGIN_FAIL;
                    UserMethod.setLoginError(true);
                }
            }
        } catch (Exception e) {
            // Identities added before the exception stay in userstatus, and setLoginError is not
            // called on this path.
            failMsg = new LoginFail();
            failMsg.code = -1;
            failMsg.remindMsg = "error";
            logincode = LoginCode.LOGIN_FAIL;
        }
    }


    public class UserStatus implements Serializable {
        private static final long serialVersionUID = 1L;
        public int webId;
        public String info;
        public int userType;
        public String nickname;
        public int jxlxUserType;
        public boolean ybtFlag;
    }
}
