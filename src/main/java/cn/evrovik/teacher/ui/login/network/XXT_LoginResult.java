/*
 * Parses the login reply's JSON into a login code, a list of selectable accounts, a failure
 * message and, for a single account, the XXT_ID and XXT_TICKET cookie values. The constructor only
 * stores the raw content, so initStatus must be called afterwards, as XXT_LoginResultFactory does.
 * The outcome depends on whether jsonResult holds usableAccounts, userInfo, or neither. Each of
 * those paths also sets UserMethod's login-error flag, while the exception path leaves that flag
 * as it was.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.util.log.YBTLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

public class XXT_LoginResult extends HttpResult
{

    /**
     * LOGIN_MANY is used whenever usableAccounts yields at least one kept account, even exactly
     * one; LOGIN_ONE only comes from the userInfo shape; LOGIN_NOUSER marks a userInfo account
     * whose type is neither 0 nor 2 and that still carries ybtFlag.
     */
    public enum LoginCode
    {
        LOGIN_FAIL, LOGIN_ONE, LOGIN_MANY, LOGIN_NOUSER
    }

    public LoginFail failMsg;
    /**
     * Created empty, so the list is never null even when parsing fails.
     */
    public List<UserStatus> userstatus = new ArrayList<UserStatus>();
    public String XXT_TICKET;
    public String XXT_ID;
    public LoginCode logincode;


    public XXT_LoginResult(int rc, Object request, int errorCode,
                           String content)
    {
        super(rc, request, errorCode, content);
    }

    //初始化字段
    public void initStatus(Headers headers)
    {
        String str = this.content;
        YBTLog.d("initStatus", str);
        try
        {
            // Any missing key or wrong value type in the reads below throws and ends in the catch
            // at the bottom, giving LOGIN_FAIL with the message error.
            JSONObject json = new JSONObject(str);
            json = json.getJSONObject("jsonResult");
            json.getInt("loginResult.code");
            // The server's remind message is the default failure text for the branches below.
            String msgString = json.getString("loginResult.remindMsg");

            if (json.has("usableAccounts"))
            {
                JSONArray array = json.getJSONArray("usableAccounts");
                for (int i = 0; i < array.length(); i++)
                {
                    JSONObject o = array.getJSONObject(i);
                    UserStatus userStauts = new UserStatus();
                    userStauts.webId = o.getInt("webId");
                    userStauts.info = o.getString("info");
                    userStauts.jxlxUserType = o.getInt("jxlxUserType");
                    userStauts.nickname = o.getString("nickname");
                    userStauts.ybtFlag = o.getBoolean("ybtFlag");

                    // Only accounts of type 0 or 2 that also have ybtFlag set are kept; accounts
                    // (type 0, true), (type 1, true) and (type 2, false) leave one entry.
                    if ((userStauts.jxlxUserType == 0 ||
                            userStauts.jxlxUserType == 2) &&
                            userStauts.ybtFlag)
                        userstatus.add(userStauts);
                }
                // Even a single kept account gives LOGIN_MANY; an empty list means failure.
                if (userstatus.size() >= 1)
                {
                    logincode = LoginCode.LOGIN_MANY;
                    UserMethod.setLoginError(false);
                }
                else
                {
                    logincode = LoginCode.LOGIN_FAIL;
                    failMsg = new LoginFail();
                    failMsg.code = -1;
                    // If the server listed accounts but none qualified, the fixed
                    // not-a-platform-user text replaces the server message; an empty array keeps
                    // the server message.
                    if (array.length() > 0)
                        msgString = "您不是示例平台用户";
                    failMsg.remindMsg = msgString;
                    UserMethod.setLoginError(true);
                }
            }
            else if (json.has("userInfo"))
            {
                UserStatus userStauts = new UserStatus();
                JSONObject o = json.getJSONObject("userInfo");
                // ybtFlag is read from jsonResult itself, while the other fields come from the
                // nested userInfo object.
                userStauts.ybtFlag = json.getBoolean("ybtFlag");
                userStauts.webId = o.getInt("webId");
                userStauts.info = o.getString("jxlxInfo");
                userStauts.jxlxUserType = o.getInt("jxlxUserType");
                userStauts.nickname = o.getString("nickName");
                if (userStauts.jxlxUserType == 0 ||
                        userStauts.jxlxUserType == 2)
                {
                    userstatus.add(userStauts);

                    // Cookies are read only on this path; null headers throw here and end in the
                    // catch.
                    Map<String, List<String>> maps = headers.toMultimap();
                    for (Map.Entry<String, List<String>> entry : maps
                            .entrySet())
                    {
                        System.out.println("Key = " + entry.getKey());
                        // OkHttp's toMultimap lowercases names and groups every Set-Cookie value
                        // under one key, so the comparison ignores case and the loop stops after
                        // that entry.
                        if (!"Set-Cookie".equalsIgnoreCase(entry.getKey()))
                            continue;
                        List<String> value = entry.getValue();
                        for (int i = 0; i < value.size(); i++)
                        {
                            String s = value.get(i);
                            // Splitting on the first = and then on ; keeps only the cookie value:
                            // XXT_TICKET=abc; Path=/ gives abc.
                            String[] result = s.split("=", 2);
                            if (result.length > 1)
                            {
                                String key = result[0];
                                String[] ss = result[1].split(";");
                                if ("XXT_ID".equals(key))
                                    XXT_ID = ss[0];
                                else if ("XXT_TICKET".equals(key))
                                {
                                    YBTLog.d("ybt", "得到session");
                                    XXT_TICKET = ss[0];
                                }
                            }
                        }
                        break;
                    }
                    logincode = LoginCode.LOGIN_ONE;
                }
                else
                {
                    logincode = LoginCode.LOGIN_NOUSER;
                }
                // This check runs last and overrides the code set above: a type 0 account without
                // ybtFlag is still added to userstatus but ends as LOGIN_FAIL.
                if (!userStauts.ybtFlag)
                {
                    logincode = LoginCode.LOGIN_FAIL;
                    failMsg = new LoginFail();
                    failMsg.code = -1;
                    failMsg.remindMsg = "您不是示例平台用户";
                    UserMethod.setLoginError(true);
                }
                else
                {
                    UserMethod.setLoginError(false);
                }
            }
            else
            {
                // Neither usableAccounts nor userInfo is present, so the login fails with the
                // server's remind message.
                failMsg = new LoginFail();
                failMsg.code = -1;
                failMsg.remindMsg = msgString;
                logincode = LoginCode.LOGIN_FAIL;
                UserMethod.setLoginError(true);
            }
        }
        catch (Exception e)
        {
            failMsg = new LoginFail();
            failMsg.code = -1;
            failMsg.remindMsg = "error";
            logincode = LoginCode.LOGIN_FAIL;
        }
    }

    //登陆失败信息
    public class LoginFail
    {
        public int code; //-1.登陆失败
        public String remindMsg; //具体提示
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing
     * XXT_LoginResult.
     */
    public class UserStatus implements Serializable
    {

        private static final long serialVersionUID = 1L;

        public int webId; //老师或家长的Id
        public String info; //老师或班级名称
        public int jxlxUserType; //现行是0或2
        public String nickname; //用户的名字
        public boolean ybtFlag; //是否是示例平台用户
        /**
         * initStatus does not set userType.
         */
        public int userType;
    }
}
