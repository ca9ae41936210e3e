/*
 * Parses the zan deletion response into PunchinMsgZanData and stamps it with the request's msgId
 * and zanId. Any exception, including the null dereference when Gson returns null for an empty
 * body, yields an entry with result code -1, a parsing-failure message and null ids.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class PunchinMsgZanDelResult extends HttpResult {
    public PunchinMsgZanData datas;

    public PunchinMsgZanDelResult(int requestId, Object tag, int statusCode, String rawData, String msgId, String zanId) {
        super(requestId, tag, statusCode, rawData);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(rawData, PunchinMsgZanData.class);
            datas.msgId = msgId;
            datas.zanId = zanId;
        } catch (Exception e) {
            datas = new PunchinMsgZanData();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }

    public class PunchinMsgZanData extends BaseEntity {
        public String msgId;
        public String zanId;
    }
}
