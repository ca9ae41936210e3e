/*
 * Parses the delete-reply body with Gson into a struct of the server's _rc, resultCode and
 * resultMsg, plus a zanId that keeps its default 0 when the body lacks it. If Gson throws, datas
 * is replaced by a struct whose resultCode is -1 and whose resultMsg holds a fixed parse-failure
 * text.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_ClasszoneMsgCommentaryDelResponse extends HttpResult {
    public YBT_ClasszoneMsgCommentaryDelResponse_struct datas;

    public YBT_ClasszoneMsgCommentaryDelResponse(int callid, Object tag, int code, String content) {
        super(callid, tag, code, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content,
                    YBT_ClasszoneMsgCommentaryDelResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_ClasszoneMsgCommentaryDelResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_ClasszoneMsgCommentaryDelResponse_struct {
        public String _rc;
        public int resultCode;
        public String resultMsg;
        public int zanId;
    }
}
