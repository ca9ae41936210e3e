/*
 * Parses the guardian save reply with Gson into datas, reading the first contact's id and flag; a
 * parse exception yields a fallback object with _rc "fail" and a parse-error message.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class XXT_SaveParentResult extends HttpResult {

    public XXT_SaveParentResultClass datas;

    public XXT_SaveParentResult(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, XXT_SaveParentResultClass.class);
        } catch (Exception e) {
            datas = new XXT_SaveParentResultClass();
            datas._rc = "fail";
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class XXT_SaveParentResultClass {
        public String _rc;
        /**
         * Typed as int, so a non-numeric value in the reply makes Gson throw, and the fallback
         * object is used instead.
         */
        public int con1XxtFlag;
        public String con1Id;
        public String resultMsg;
    }
}
