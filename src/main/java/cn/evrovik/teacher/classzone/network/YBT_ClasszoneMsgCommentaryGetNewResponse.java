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
            // Needs a reply object in the JSON. If it is absent this throws, and the server's
            // resultCode and resultMsg are replaced by the fallback.
            datas.reply.localId=position;
        } catch (Exception e) {
            // In the fallback reply is null and position is 0.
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
