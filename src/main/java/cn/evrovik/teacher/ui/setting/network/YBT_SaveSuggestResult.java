/*
 * Parses the suggestion response with Gson into SaveSuggestResultClass, whose resultCode is a
 * String. If parsing throws, a fallback with resultCode "-1" and a parse-failure message is used
 * instead.
 */
package cn.evrovik.teacher.ui.setting.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * Describe: 保存建议接口返回结果自定义类
 */

public class YBT_SaveSuggestResult extends HttpResult {
    public YBT_SaveSuggestResult(int requestState, Object transParams, int httpCode, String str) {
        super(requestState, transParams, httpCode, str);
        try {
            datas = new Gson().fromJson(str, SaveSuggestResultClass.class);
        } catch (Exception e) {
            datas =new SaveSuggestResultClass();
            datas.resultCode = "-1";
            datas.resultMsg = "JSON解析失败";

        }
    }
    public SaveSuggestResultClass datas;
    public class SaveSuggestResultClass {
        public String resultCode;
        public String resultMsg;
    }

}
