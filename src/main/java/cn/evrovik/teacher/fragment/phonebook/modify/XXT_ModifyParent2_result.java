/*
 * Parses the response to the con2 modification with Gson into a struct of _rc and resultMsg.
 */
package cn.evrovik.teacher.fragment.phonebook.modify;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class XXT_ModifyParent2_result extends HttpResult {
    public XMP2_Struct data;

    public XXT_ModifyParent2_result(int callId, Object tag, int httpStatusCode, String result) {
        super(callId, tag, httpStatusCode, result);
        // A malformed body yields _rc "error" with a parse-failure message. Unlike
        // XXT_ModifyParent_Result, this constructor does not check for an empty body, so data can
        // be null.
        try {
            Gson gson = new Gson();
            data = gson.fromJson(result, XMP2_Struct.class);
        } catch (Exception e) {
            data = new XMP2_Struct();
            data._rc = "error";
            data.resultMsg = "JSON解析失败";
        }
    }

    public static class XMP2_Struct {
        public String _rc;
        public String resultMsg;
    }
}
