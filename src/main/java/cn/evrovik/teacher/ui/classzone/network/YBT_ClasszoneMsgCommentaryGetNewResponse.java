/*
 * Parses a single-reply response into a struct that holds the reply as a ClasszoneMsgCommentary,
 * then adds the caller's position and msgId. A parse error is replaced by a struct with resultCode
 * -1 and a fixed parse-failure message. So is a null result from Gson, because the field writes
 * that follow it throw.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgCommentary;

import com.google.gson.Gson;

public class YBT_ClasszoneMsgCommentaryGetNewResponse extends HttpResult {
    public YBT_ClasszoneMsgCommentaryGetResponse_struct datas;

    public YBT_ClasszoneMsgCommentaryGetNewResponse(int httpRequestCode, Object tag, int statusCode, String json, int position, int msgId) {
        super(httpRequestCode, tag, statusCode, json);
        try{
            Gson gson = new Gson();
            datas = gson.fromJson(json, YBT_ClasszoneMsgCommentaryGetResponse_struct.class);

            datas.position = position;
            datas.msgId = msgId;
        }catch(Exception e){
            datas  = new YBT_ClasszoneMsgCommentaryGetResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }


    public static class YBT_ClasszoneMsgCommentaryGetResponse_struct extends BaseEntity {
        public int msgId;
        public ClasszoneMsgCommentary data;
        public int position;
    }
}
