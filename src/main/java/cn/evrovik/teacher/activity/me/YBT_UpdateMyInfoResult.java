/*
 * Parses the update-my-info reply with Gson into messageresult, which holds resultCode and
 * resultMsg as strings.
 */
package cn.evrovik.teacher.activity.me;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_UpdateMyInfoResult extends HttpResult {
    public MessageResultClass messageresult;

    public YBT_UpdateMyInfoResult(int callId, Object tag, int statusCode, String content) {
        super(callId, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            messageresult = gson.fromJson(content, MessageResultClass.class);
        } catch (Exception e) {
            // If parsing throws, messageresult is filled with resultCode "-1" and a parse-failure
            // message, so it is not left unset.
            messageresult = new MessageResultClass();
            messageresult.resultCode = "-1";
            messageresult.resultMsg = "JSON解析失败";
        }
    }

    private class MessageResultClass {
        public String resultCode;
        public String resultMsg;

        public MessageResultClass() {}
    }

}
