/*
 * HTTP result that parses the response body with Gson into a ResultBody tree as soon as it is
 * constructed. Callers read the account, its permission flags and its master units through the
 * public data field. Malformed JSON does not escape the constructor; it leaves a marked error body
 * instead.
 */
package cn.evrovik.teacher.ui.classmanager.bean;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.List;

public class XXT_MultildentityChooseResult extends HttpResult {

    public ResultBody data = null;

    public XXT_MultildentityChooseResult(int tag, Object object, int code, String content)
    {
        // The base HttpResult receives tag, object, code and raw content before parsing starts.
        super(tag, object, code, content);
        Gson gson = new Gson();
        try
        {
            data = gson.fromJson(content, ResultBody.class);
        }
        catch (JsonSyntaxException e)
        {
            // Only JsonSyntaxException is caught here. The fallback sets _rc to "error" and
            // json.code to "0" and leaves account null, so callers must check these values before
            // reading account.
            data = new ResultBody();
            data._rc = "error";
            data.json = new json_struct();
            data.json.code = "0";
        }

    }

    public static class ResultBody implements Serializable
    {
        private static final long serialVersionUID = 1L;
        public String _rc = null;
        public json_struct json = null;

    }

    public static class json_struct implements Serializable
    {
        private static final long serialVersionUID = 1L;
        public String code = null;
        public account_struct account = null;
    }

    public static class account_struct implements Serializable
    {
        private static final long serialVersionUID = 1L;
        public String account_id = null;
        public String userid = null;
        public String usertype = null;
        public String orgId = null;
        public String nickname = null;
        public String province = null;
        public boolean unitDataManagePower = false; //该老师是否有机构通讯录的管理权限，1：有权限，0：无权限
        public boolean sendToParentsPower = false;// 老师是否有给家长发消息的权限，1：有权限，0：无权限
        public boolean sendToColleaguesPower = false; //老师是否有给同事发消息的权限，1：有权限，0：无权限
        /**
         * Stays null when the reply has no masterUnits key, because the initializer sets it to
         * null and Gson only overwrites keys that are present.
         */
        public List<masterUnits_struct> masterUnits = null;
    }

    public static class masterUnits_struct implements Serializable
    {
        private static final long serialVersionUID = 1L;
        public String unitid = null;
        public String unitname = null;
    }

}
