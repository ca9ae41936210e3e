/*
 * Parses a delete-parent reply with Gson into DelResultStruct; when parsing throws, datas is
 * filled with _rc "error" and a parse-failure errorMsg instead.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 新小通讯录：删除家长结果
 * ***/
public class XXT_DelParentResult extends HttpResult {
    public DelResultStruct datas;

    public XXT_DelParentResult(int callid, Object method, int code, String content) {
        super(callid, method, code, content);
        try{
            Gson gson = new Gson();
            // Gson returns null for a null or empty body without throwing, which leaves datas
            // null.
            datas = gson.fromJson(content,DelResultStruct.class);
        }catch (Exception e){
            datas = new DelResultStruct();
            datas._rc = "error";
            datas.errorMsg = "JSON解析失败";
        }
    }

    public  class DelResultStruct{
        public String _rc;
        String errorMsg;
    }
}
