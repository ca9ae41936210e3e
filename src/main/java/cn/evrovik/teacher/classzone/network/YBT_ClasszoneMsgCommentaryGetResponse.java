/*
 * Parses the fetch-reply body with Gson into a struct holding the server's _rc, resultCode and
 * resultMsg, with the reply itself as a ClasszoneMsgCommentary. Unlike the position-carrying
 * variant, it sets nothing after parsing. Any exception from Gson swaps in a struct with
 * resultCode -1, a fixed message and a null reply.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgCommentary;

import com.google.gson.Gson;

public class YBT_ClasszoneMsgCommentaryGetResponse extends HttpResult {
    public YBT_ClasszoneMsgCommentaryGetResponse_struct datas;

    public YBT_ClasszoneMsgCommentaryGetResponse(int callid, Object tag, int code, String content) {
        super(callid, tag, code, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content,
                    YBT_ClasszoneMsgCommentaryGetResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_ClasszoneMsgCommentaryGetResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_ClasszoneMsgCommentaryGetResponse_struct {
        public String _rc;
        public int resultCode;
        public String resultMsg;
        public ClasszoneMsgCommentary reply;
    }
}
