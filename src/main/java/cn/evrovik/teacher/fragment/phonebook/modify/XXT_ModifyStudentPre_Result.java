/*
 * Parses the response into a struct that holds the student's name and gender plus two contact
 * maps, each with an id, mobile, name and integer xxt_flag. It also turns a contact's flag into a
 * display label.
 */
package cn.evrovik.teacher.fragment.phonebook.modify;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class XXT_ModifyStudentPre_Result extends HttpResult {
    public MSP_struct data;

    public XXT_ModifyStudentPre_Result(int callId, Object tag, int httpStatusCode, String result) {
        super(callId, tag, httpStatusCode, result);
        // A malformed body sets _rc "error" and fills errMsg, not the resultMsg field the other
        // results here use.
        try {
            Gson gson = new Gson();
            data = gson.fromJson(result, MSP_struct.class);
        } catch (Exception e) {
            data = new MSP_struct();
            data._rc = "error";
            data.errMsg = "json解析错误";
        }
    }

    public static class MSP_struct {
        public conInfoMap_struct conInfoMap;
        public conInfoMap_struct con2InfoMap;
        public String _rc;
        public String errMsg;
        public String stuName;
        public int stuGender;

        /**
         * 获取开通状态显示信息
         */
        public String getNotifyMsg(int index) {
            // Index 1 selects conInfoMap and any other index selects con2InfoMap, and a missing
            // map yields null. For example, index 2 with con2InfoMap.xxt_flag 3 returns "二次确认",
            // and any flag outside 0 to 5 returns "其他".
            if (index == 1) {
                if (conInfoMap == null) return null;
            } else {
                if (con2InfoMap == null) return null;
            }
            int xxt_flag = index == 1 ? conInfoMap.xxt_flag : con2InfoMap.xxt_flag;
            return xxt_flag == 0 ? "禁用" : xxt_flag == 1 ? "开通" : xxt_flag == 2 ? "同步中" : xxt_flag == 3 ? "二次确认" : xxt_flag == 4 ? "开通转二次确认" : xxt_flag == 5 ? "同步中转二次确认" : "其他";
        }
    }

    public static class conInfoMap_struct {
        public String id;
        public String mobile;
        public String name;
        public int xxt_flag;
    }
}
