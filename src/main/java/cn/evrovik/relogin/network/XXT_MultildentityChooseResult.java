/*
 * Parses the identity-choice response in the constructor with Gson into a ResultBody tree: an _rc
 * string, plus a json object holding a code and an account with its units and permission flags.
 * Because parsing happens at construction, data is ready as soon as the factory returns. Malformed
 * JSON gives a fallback body with _rc "error" and code "0".
 */
package cn.evrovik.relogin.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.List;

public class XXT_MultildentityChooseResult extends HttpResult {

    public XXT_MultildentityChooseResult(int callid, Object tag, int statusCode,
                                         String content) {
        super(callid, tag, statusCode, content);
        Gson gson = new Gson();
        try {
            // Gson leaves absent fields null, or false for the booleans. An empty body gives a
            // null data rather than an exception.
            data = gson.fromJson(content, ResultBody.class);
        }catch (JsonSyntaxException e){
            data = new ResultBody();
            data._rc = "error";
            data.json = new json_struct();
            data.json.code = "0";
        }
    }

    /**
     * Declared after the constructor but assigned inside it; it is null only when Gson returned
     * null for an empty body.
     */
    public ResultBody data;

    public static class ResultBody implements Serializable {
        private static final long serialVersionUID = 1L;
        public String _rc;
        public json_struct json;
    }

    public static class json_struct  implements Serializable {
        private static final long serialVersionUID = 1L;
        public account_struct account;
        /**
         * Kept as a string; the fallback body sets it to "0".
         */
        public String code;
    }

    public static class account_struct  implements Serializable {
        private static final long serialVersionUID = 1L;
        public String account_id;
        public String userid;
        public String nickname;
        public String usertype;
        /**
         * Absent in the JSON means null here, not an empty list.
         */
        public List<masterUnits_struct> masterUnits;
        public boolean unitDataManagePower;//是否是单位数据管理员
        public boolean sendToParentsPower;//允许给自己班家长发消息
        public boolean sendToColleaguesPower;//允许给自己同事发消息

        public String province;
        public String orgId;
    }

    public static class masterUnits_struct  implements Serializable{
        private static final long serialVersionUID = 1L;
        public String unitid;
        public String unitname;
    }
}
