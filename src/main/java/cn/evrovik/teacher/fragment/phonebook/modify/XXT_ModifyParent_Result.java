/*
 * Parses the contact modification response into a struct of _rc and resultMsg, and ensures that
 * data is never null once the constructor returns.
 */
package cn.evrovik.teacher.fragment.phonebook.modify;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class XXT_ModifyParent_Result extends HttpResult {
    public XMP_Struct data;

    public XXT_ModifyParent_Result(int callId, Object tag, int httpStatusCode, String result) {
        super(callId, tag, httpStatusCode, result);
        try {
            Gson gson = new Gson();
            data = gson.fromJson(result, XMP_Struct.class);
        } catch (Exception e) {
            data = new XMP_Struct();
            data._rc = "error";
            data.resultMsg = "JSON解析失败";
        }
        // Gson returns null for an empty body, so this check gives that case its own _rc "error"
        // and an empty-response message.
        if (null == data) {
            data = new XMP_Struct();
            data._rc = "error";
            data.resultMsg = "服务器返回数据为空";
        }
    }

    public static class XMP_Struct {
        public String _rc;
        public String resultMsg;
    }
}
