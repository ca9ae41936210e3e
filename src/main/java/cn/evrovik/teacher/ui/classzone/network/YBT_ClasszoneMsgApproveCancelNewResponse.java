/*
 * Parses the reply to a zan delete and attaches the position, zanId and msgId that the request
 * carried, so the handler can update the right item. Any exception, whether from parsing or from
 * copying those values, lands in the catch. That leaves a struct with resultCode -1, a
 * parse-failure message and all three fields at 0.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_ClasszoneMsgApproveCancelNewResponse extends HttpResult {
    public YBT_ClasszoneMsgApproveCancelResponse_struct datas;


    public YBT_ClasszoneMsgApproveCancelNewResponse(int id, Object tag,
                                                    int responseCode, String json, int position, int msgId, int zanId) {
        super(id, tag, responseCode, json);

        try {
            Gson gson = new Gson();
            datas = gson.fromJson(json,
                    YBT_ClasszoneMsgApproveCancelResponse_struct.class);
            // These are set only after a successful parse; the fallback struct does not get them.
            datas.position = position;
            datas.zanId = zanId;
            datas.msgId = msgId;
        } catch (Exception e) {
            datas = new YBT_ClasszoneMsgApproveCancelResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_ClasszoneMsgApproveCancelResponse_struct extends
            BaseEntity {
        public int position;
        public int zanId;
        public int msgId;
    }

}
