/*
 * Parses the delete-reply body with Gson into a plain struct, then stamps it with the list
 * position and reply id that the request kept locally. If parsing throws, datas becomes a fallback
 * struct with resultCode -1. Empty content also lands there, because Gson returns null for it and
 * the position assignment then throws.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_ClasszoneMsgCommentaryDelNewResponse extends HttpResult {
    public YBT_ClasszoneMsgCommentaryDelResponse_struct datas;
    public YBT_ClasszoneMsgCommentaryDelNewResponse(int callid, Object tag, int code, String content, int position,int replyId) {
        super(callid, tag, code, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content,
                    YBT_ClasszoneMsgCommentaryDelResponse_struct.class);
            datas.position=position;
            datas.replyId=replyId;
        } catch (Exception e) {
            // In this fallback, position and replyId stay 0.
            datas = new YBT_ClasszoneMsgCommentaryDelResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_ClasszoneMsgCommentaryDelResponse_struct {
        public String _rc;
        public int resultCode;
        public String resultMsg;
        public int position;
        public int replyId;
    }
}
