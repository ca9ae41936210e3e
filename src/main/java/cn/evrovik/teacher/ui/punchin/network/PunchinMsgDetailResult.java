/*
 * Parses the message detail reply with Gson into PunchinMsgDetailData, whose data field holds one
 * Punchin; any exception during parsing yields an entry with result code -1 and a parsing-failure
 * message.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.punchin.bean.Punchin;

import com.google.gson.Gson;

public class PunchinMsgDetailResult extends HttpResult {
    public PunchinMsgDetailData datas;

    public PunchinMsgDetailResult(int requestId, Object tag, int statusCode, String rawData) {
        super(requestId, tag, statusCode, rawData);
        try {
            Gson gson = new Gson();
            // Nothing dereferences the parsed object here, so a null or empty body leaves datas
            // null rather than reaching the fallback.
            datas = gson.fromJson(rawData, PunchinMsgDetailData.class);
        } catch (Exception e) {
            datas = new PunchinMsgDetailData();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }

    public class PunchinMsgDetailData extends BaseEntity {
        public Punchin data;
    }
}
