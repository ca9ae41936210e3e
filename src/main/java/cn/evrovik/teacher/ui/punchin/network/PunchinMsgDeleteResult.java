/*
 * Parses the delete reply into the nested PunchinMsgDeleteData and stamps it with the request's
 * msgId, falling back to an entry with result code -1 and a parsing-failure message when anything
 * in the try block throws.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class PunchinMsgDeleteResult extends HttpResult {
    public PunchinMsgDeleteResult.PunchinMsgDeleteData datas;

    public PunchinMsgDeleteResult(int requestId, Object tag, int statusCode, String rawData, String msgId) {
        super(requestId, tag, statusCode, rawData);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(rawData, PunchinMsgDeleteData.class);
            // If Gson returned null for an empty body, this line throws NullPointerException,
            // which the catch turns into the fallback object.
            datas.msgId = msgId;
        } catch (Exception e) {
            datas = new PunchinMsgDeleteData();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }

    public class PunchinMsgDeleteData extends BaseEntity {
        public String msgId;
    }
}
