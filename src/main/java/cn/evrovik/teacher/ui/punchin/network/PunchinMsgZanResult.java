/*
 * Parses the zan response into PunchinMsgZanData, whose data holds a PunchinZan, and stamps it
 * with the request's msgId. A parse exception, or a null from Gson for an empty body that makes
 * the msgId assignment throw, yields an entry with result code -1 and a parsing-failure message.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.punchin.bean.PunchinZan;

import com.google.gson.Gson;

public class PunchinMsgZanResult extends HttpResult {
    public PunchinMsgZanData datas;

    public PunchinMsgZanResult(int requestId, Object tag, int statusCode, String rawData, String msgId) {
        super(requestId, tag, statusCode, rawData);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(rawData, PunchinMsgZanData.class);
            datas.msgId = msgId;
        } catch (Exception e) {
            datas = new PunchinMsgZanData();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }

    public class PunchinMsgZanData extends BaseEntity {
        public String msgId;
        public PunchinZan data;
    }
}
