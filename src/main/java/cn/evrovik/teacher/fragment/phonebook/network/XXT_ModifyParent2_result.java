/*
 * Parses a modify-second-parent reply with Gson into XMP2_Struct, substituting _rc "error" and a
 * parse-failure resultMsg when Gson throws.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class XXT_ModifyParent2_result extends HttpResult {
    public XMP2_Struct data;

    public XXT_ModifyParent2_result(int callid, Object method, int code, String content) {
        super(callid, method, code, content);
        try{
            Gson gson = new Gson();
            // A null or empty body yields null without an exception, leaving data null.
            data = gson.fromJson(content,XMP2_Struct.class);
        }catch (Exception e){
            data = new XMP2_Struct();
            data._rc = "error";
            data.resultMsg = "JSON解析失败";
        }
    }
    public static class XMP2_Struct{
        public String _rc;
        public String resultMsg;
    }
}
