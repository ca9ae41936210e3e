/*
 * Parses the second-contact save reply with Gson into datas; if parsing throws, datas becomes a
 * fallback object with _rc "fail" and a fixed message saying JSON parsing failed.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class XXT_SaveParent2Result extends HttpResult {

    public XXT_SaveParent2ResultClass datas;

    public XXT_SaveParent2Result(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            // A null or empty body makes Gson return null without throwing, which leaves datas
            // null rather than the fallback.
            datas = gson.fromJson(content, XXT_SaveParent2ResultClass.class);
        } catch (Exception e) {
            datas = new XXT_SaveParent2ResultClass();
            datas._rc = "fail";
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class XXT_SaveParent2ResultClass {
        public String _rc;
        public int con2XxtFlag;
        public String con2Id;
        public String resultMsg;
    }
}
