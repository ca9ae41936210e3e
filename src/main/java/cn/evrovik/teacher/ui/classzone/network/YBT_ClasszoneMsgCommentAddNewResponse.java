/*
 * Parses the body returned after adding a reply into a struct and stamps the caller's position and
 * msgId onto it. When anything in the try block throws, it falls back to a struct with resultCode
 * -1 and a fixed parse-failure message.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

import java.io.Serializable;

public class YBT_ClasszoneMsgCommentAddNewResponse extends HttpResult {
    public YBT_ClasszoneMsgCommentaryAddResponse_struct datas;

    public YBT_ClasszoneMsgCommentAddNewResponse(int httpRequestCode, Object tag, int statusCode, String json, int position, int msgId) {
        super(httpRequestCode, tag, statusCode, json);

        try {
            Gson gson = new Gson();
            datas = gson.fromJson(json, YBT_ClasszoneMsgCommentaryAddResponse_struct.class);

            // If Gson returns null, as it does for a null body, this assignment throws and the
            // catch builds the fallback instead.
            datas.position = position;
            datas.msgId = msgId;
        } catch (Exception e) {
            datas = new YBT_ClasszoneMsgCommentaryAddResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_ClasszoneMsgCommentaryAddResponse_data implements Serializable {
        public int replyId;

    }

    public static class YBT_ClasszoneMsgCommentaryAddResponse_struct extends BaseEntity {

        public int msgId;
        public int position;
        public YBT_ClasszoneMsgCommentaryAddResponse_data data;
    }
}
