/*
 * Parses the reply to a friend invitation with Gson into messageresult, which also reads
 * inviteRequestId; if parsing throws, a fallback holds resultCode "-1" and a parse-error message.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 加朋友
 */
public class YBT_AddFriendResult extends HttpResult {

    public YBT_AddFriendResult(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            // A null or empty body makes Gson return null without throwing, so messageresult can
            // be null.
            messageresult = gson.fromJson(content, AddFriendResultClass.class);
        } catch (Exception e) {
            messageresult = new AddFriendResultClass();
            messageresult.resultCode = "-1";
            messageresult.resultMsg = "JSON解析失败";
        }
    }

    public AddFriendResultClass messageresult;

    public AddFriendResultClass getMessageresult() {
        return messageresult;
    }

    public class AddFriendResultClass {
        public String resultCode;
        public String resultMsg;
        public String inviteRequestId;
    }
}
