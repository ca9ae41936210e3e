/*
 * Parses the reply-posting response into PunchinMsgReplyData, whose data holds a PunchinReplie,
 * and stamps it with the request's msgId. A parse exception, or a null from Gson for an empty body
 * that makes the msgId assignment throw, yields an entry with result code -1 and a parsing-failure
 * message.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.punchin.bean.PunchinReplie;

import com.google.gson.Gson;

public class PunchinMsgReplyResult extends HttpResult {
    public PunchinMsgReplyData datas;

    public PunchinMsgReplyResult(int requestId, Object tag, int statusCode, String rawData, String msgId) {
        super(requestId, tag, statusCode, rawData);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(rawData, PunchinMsgReplyData.class);
            datas.msgId = msgId;
        } catch (Exception e) {
            datas = new PunchinMsgReplyData();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }

    public class PunchinMsgReplyData extends BaseEntity {
        public String msgId;
        public PunchinReplie data;
    }
}
