/*
 * Parses the pre-edit reply with Gson into MSP_struct, which carries the student's name and gender
 * plus two contact maps, and labels either contact's flag through getNotifyMsg. On a parse
 * exception data gets _rc "error" and an errMsg, and every other field keeps its default.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class XXT_ModifyStudentPre_Result extends HttpResult {
    public MSP_struct data;

    public XXT_ModifyStudentPre_Result(int callid, Object method, int code, String content) {
        super(callid, method, code, content);
        try {
            Gson gson = new Gson();
            data = gson.fromJson(content, MSP_struct.class);
        } catch (Exception e) {
            data = new MSP_struct();
            data._rc = "error";
            data.errMsg = "json解析错误";
        }
    }

    public static class MSP_struct {
        public String _rc;
        public String errMsg;
        public String stuName;
        public int stuGender;
        public conInfoMap_struct conInfoMap;
        public conInfoMap_struct con2InfoMap;

        /**
         * id 1 selects conInfoMap; any other id, such as 2 or 0, selects con2InfoMap. A null
         * selected map returns null; flags 0 to 5 get fixed labels, and any other value, such as
         * 9, returns "其他".
         */
        public String getNotifyMsg(int id){
            if(id == 1){
                return conInfoMap == null ? null : conInfoMap.xxt_flag == 0 ? "禁用" :
                        conInfoMap.xxt_flag == 1 ? "开通" :
                                conInfoMap.xxt_flag == 2 ? "同步中" :
                                        conInfoMap.xxt_flag == 3 ? "二次确认" :
                                                conInfoMap.xxt_flag == 4 ? "开通转二次确认" :
                                                        conInfoMap.xxt_flag == 5 ? "同步中转二次确认" : "其他";
            }else {
                return con2InfoMap == null ? null : con2InfoMap.xxt_flag == 0 ? "禁用" :
                        con2InfoMap.xxt_flag == 1 ? "开通" :
                                con2InfoMap.xxt_flag == 2 ? "同步中" :
                                        con2InfoMap.xxt_flag == 3 ? "二次确认" :
                                                con2InfoMap.xxt_flag == 4 ? "开通转二次确认" :
                                                        con2InfoMap.xxt_flag == 5 ? "同步中转二次确认" : "其他";
            }
        }
    }

    public static class conInfoMap_struct {
        public String id;
        public String name;
        public String mobile;
        /**
         * An xxt_flag missing from the JSON stays 0 and so reads as "禁用".
         */
        public int xxt_flag;
    }
}
