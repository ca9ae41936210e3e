/*
 * Parses a modify-parent reply with Gson into XMP_Struct and guarantees data is non-null after
 * construction.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class XXT_ModifyParent_Result extends HttpResult {
    public XMP_Struct data;

    public XXT_ModifyParent_Result(int callid, Object method, int code, String content) {
        super(callid, method, code, content);
        try {
            Gson gson = new Gson();
            data = gson.fromJson(content, XMP_Struct.class);
        } catch (Exception e) {
            data = new XMP_Struct();
            data._rc = "error";
            data.resultMsg = "JSON解析失败";
        }
        // Covers Gson returning null for a null or empty body without throwing: _rc becomes
        // "error" with a resultMsg distinct from the parse-failure one.
        if (data == null) {
            data = new XMP_Struct();
            data._rc = "error";
            data.resultMsg = "服务器返回数据为空";
        }
    }

    public static class XMP_Struct {
        public String _rc;
        public String resultMsg;//error如果有这项的话就是错误消息
    }
}
