/*
 * Parses the reply-deletion response into PunchinMsgReplyData and stamps it with the request's
 * msgId and replyId. A body that fails to parse, or an empty one that makes Gson return null and
 * the next assignment throw, gives an entry with result code -1, a parsing-failure message and
 * null ids.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class PunchinMsgReplyDelResult extends HttpResult {
    public PunchinMsgReplyData datas;

    public PunchinMsgReplyDelResult(int requestId, Object tag, int statusCode, String rawData, String msgId, String replyId) {
        super(requestId, tag, statusCode, rawData);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(rawData, PunchinMsgReplyData.class);
            datas.msgId = msgId;
            datas.replyId = replyId;
        } catch (Exception e) {
            datas = new PunchinMsgReplyData();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }

    /**
     * This nested type is separate from the same-named one in PunchinMsgReplyResult, which holds a
     * PunchinReplie instead of a replyId.
     */
    public class PunchinMsgReplyData extends BaseEntity {
        public String msgId;
        public String replyId;
    }
}
