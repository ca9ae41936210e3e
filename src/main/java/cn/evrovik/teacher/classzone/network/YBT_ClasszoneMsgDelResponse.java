/*
 * Parses the delete-message body with Gson into _rc, resultCode and resultMsg only. When Gson
 * throws, datas becomes a new struct with resultCode -1 and a fixed parse-failure message in
 * resultMsg.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_ClasszoneMsgDelResponse extends HttpResult {
    public YBT_ClasszoneMsgDelResponse_struct datas;
    public YBT_ClasszoneMsgDelResponse(int callid, Object tag, int code, String content) {
        super(callid, tag, code, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content,
                    YBT_ClasszoneMsgDelResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_ClasszoneMsgDelResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_ClasszoneMsgDelResponse_struct {
        public String _rc;
        public int resultCode;
        public String resultMsg;
    }
}
