/*
 * Parses the JSON reply to a friend confirmation request into messageresult, which holds the
 * server's resultCode and resultMsg strings.
 */
package cn.evrovik.teacher.activity.me;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 好友认证发送结果
 * */
public class YBT_FriendConfirmResult extends HttpResult {
    public MessageResultClass messageresult;

    public YBT_FriendConfirmResult(int callId, Object tag, int statusCode, String content) {
        super(callId, tag, statusCode, content);
        Gson gson = new Gson();
        // Unlike most other results here, there is no catch, so malformed JSON throws out of the
        // constructor.
        messageresult = gson.fromJson(content, MessageResultClass.class);
    }

    public class MessageResultClass {
        public String resultCode;
        public String resultMsg;
    }

}
