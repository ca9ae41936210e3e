/*
 * Parses the zan-add reply, whose data object carries the new zanId, and attaches the request's
 * position and msgId. Together these let the handler record, for the right list item, the zanId
 * that the cancel request takes. On any exception the struct falls back to resultCode -1 and a
 * parse-failure message, with data null and position and msgId at 0.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_ClasszoneMsgApproveNewResponse extends HttpResult {
    public YBT_ClasszoneMsgApproveResponse_struct datas;

    public YBT_ClasszoneMsgApproveNewResponse(int id, Object tag,
                                              int responseCode, String json, int position, int msgId) {
        super(id, tag, responseCode, json);

        try {
            Gson gson = new Gson();
            datas = gson.fromJson(json,
                    YBT_ClasszoneMsgApproveResponse_struct.class);
            // Assigned only after a successful parse; the fallback struct leaves both fields at 0.
            datas.position = position;
            datas.msgId = msgId;
        } catch (Exception e) {
            datas = new YBT_ClasszoneMsgApproveResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }

    }

    public static class YBT_ClasszoneMsgApproveResponse_struct extends
            BaseEntity {

        public YBT_ClasszoneMsgApproveResponse_data data;
        public int position;
        public int msgId;
    }

    /**
     * Holds the id the server assigned; it stays 0 when the reply's data has no zanId key.
     */
    public static class YBT_ClasszoneMsgApproveResponse_data {
        public int zanId;
    }


}
