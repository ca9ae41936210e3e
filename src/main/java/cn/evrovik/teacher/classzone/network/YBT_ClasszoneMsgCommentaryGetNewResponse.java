/*
 * Turns the fetch-reply JSON into a struct holding a ClasszoneMsgCommentary. It writes the
 * caller's position onto the struct and, when a reply came back, onto that reply's localId. Two
 * cases end in the same fallback: a body that fails to parse, and empty content, for which Gson
 * returns null so the position assignment throws. The fallback struct has resultCode -1, a fixed
 * message, no reply and position 0.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgCommentary;

import com.google.gson.Gson;

public class YBT_ClasszoneMsgCommentaryGetNewResponse extends HttpResult {
    public YBT_ClasszoneMsgCommentaryGetResponse_struct datas;
    public YBT_ClasszoneMsgCommentaryGetNewResponse(int callid, Object tag, int code, String content, int position) {
        super(callid, tag, code, content);

        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content,
                    YBT_ClasszoneMsgCommentaryGetResponse_struct.class);
            datas.position=position;
            // The reply object may be absent, e.g. when the server answers with an error;
            // the server's resultCode and resultMsg are then kept.
            if (datas.reply != null) {
                datas.reply.localId=position;
            }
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
        public int position;
    }
}
