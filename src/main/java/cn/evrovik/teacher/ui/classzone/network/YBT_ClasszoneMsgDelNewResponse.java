/*
 * Parses the message-deletion response and stamps position and msgId onto it. Any exception in the
 * try block, including the null dereference when Gson returns null, swaps in a struct with
 * resultCode -1 and a fixed parse-failure message, so datas is never left null.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_ClasszoneMsgDelNewResponse extends HttpResult {
    public YBT_ClasszoneMsgDelResponse_struct datas;

    public YBT_ClasszoneMsgDelNewResponse(int httpRequestCode, Object tag, int statusCode, String json, int position, int msgId) {
        super(httpRequestCode, tag, statusCode, json);

        try {
            Gson gson = new Gson();
            datas = gson.fromJson(json, YBT_ClasszoneMsgDelResponse_struct.class);

            datas.position = position;
            datas.msgId = msgId;
        } catch (Exception e) {
            datas = new YBT_ClasszoneMsgDelResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_ClasszoneMsgDelResponse_struct extends BaseEntity {


        public int msgId;
        public int position;
    }
}
