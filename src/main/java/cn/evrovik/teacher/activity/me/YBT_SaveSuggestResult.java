/*
 * Parses the save-suggestion reply into datas, which holds the server's resultCode and resultMsg
 * strings.
 */
package cn.evrovik.teacher.activity.me;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_SaveSuggestResult extends HttpResult {
    public SaveSuggestResultClass datas;

    public YBT_SaveSuggestResult(int callId, Object tag, int statusCode, String content) {
        super(callId, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, SaveSuggestResultClass.class);
        } catch (Exception e) {
            // On any parse exception, datas gets resultCode "-1" and a parse-failure message, so
            // callers still see a populated object.
            datas = new SaveSuggestResultClass();
            datas.resultCode = "-1";
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class SaveSuggestResultClass {
        public String resultCode;
        public String resultMsg;
    }

}
