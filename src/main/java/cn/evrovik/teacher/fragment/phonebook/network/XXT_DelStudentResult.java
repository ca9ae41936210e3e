/*
 * Turns a delete-student reply into DelResultStruct via Gson, falling back to _rc "error" with a
 * parse-failure errorMsg when Gson throws.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 新小通讯录：删除学生结果
 * ***/
public class XXT_DelStudentResult extends HttpResult {
    public DelResultStruct datas;

    public XXT_DelStudentResult(int callid, Object method, int code, String content) {
        super(callid, method, code, content);
        try {
            Gson gson = new Gson();
            // A null or empty body makes Gson return null without an exception, so datas can be
            // null and needs a check before use.
            datas = gson.fromJson(content, DelResultStruct.class);
        } catch (Exception e) {
            datas = new DelResultStruct();
            datas._rc = "error";
            datas.errorMsg = "JSON解析失败";
        }
    }

    public class DelResultStruct {
        public String _rc;
        public String errorMsg;
    }
}
