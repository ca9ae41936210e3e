/*
 * Parses the head-portrait reply with Gson into messageresult, which holds resultCode and
 * resultMsg strings.
 */
package cn.evrovik.teacher.activity.me;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_UploadHeagLogoFileidResult extends HttpResult {
    public MessageResultClass messageresult;

    public YBT_UploadHeagLogoFileidResult(int callId, Object tag, int statusCode, String content) {
        super(callId, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            messageresult = gson.fromJson(content, MessageResultClass.class);
        } catch (Exception e) {
            // On a parse exception, messageresult gets resultCode "-1" and a message naming the
            // head-image parse failure. This sets it apart from the generic parse-failure message
            // used by the other results.
            messageresult = new MessageResultClass();
            messageresult.resultCode = "-1";
            messageresult.resultMsg = "上传头像JSON解析失败";
        }
    }

    public class MessageResultClass {
        public String resultCode;
        public String resultMsg;
    }

}
