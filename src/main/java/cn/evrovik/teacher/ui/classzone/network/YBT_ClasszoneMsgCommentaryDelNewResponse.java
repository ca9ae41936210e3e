/*
 * Parses the reply-deletion response and copies the caller's position, msgId and replyId onto the
 * parsed struct. Any exception replaces the struct with one holding resultCode -1 and a fixed
 * parse-failure message, so datas is never null afterwards. That includes the exception raised
 * when Gson yields null and the field writes fail.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_ClasszoneMsgCommentaryDelNewResponse extends HttpResult {
    public YBT_ClasszoneMsgCommentaryDelResponse_struct datas;

    public YBT_ClasszoneMsgCommentaryDelNewResponse(int httpRequestCode, Object tag, int statusCode, String json, int position, int msgId, int replyId) {
        super(httpRequestCode, tag, statusCode, json);

        try {
            Gson gson = new Gson();
            datas = gson.fromJson(json, YBT_ClasszoneMsgCommentaryDelResponse_struct.class);

            datas.position = position;
            datas.msgId = msgId;
            datas.replyId = replyId;
        } catch (Exception e) {
            datas = new YBT_ClasszoneMsgCommentaryDelResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_ClasszoneMsgCommentaryDelResponse_struct extends BaseEntity {


        public int msgId;
        public int replyId;
        public int position;
    }
}
