/*
 * Wraps a send-notice response: the constructor parses the JSON body with Gson into
 * YBT_SendNoticeResult_struct. Any parse exception is caught and replaced by a struct with
 * resultCode -1 and an error message, so callers read datas instead of handling the exception.
 */
package cn.evrovik.teacher.activity.notice.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_SendNoticeResult extends HttpResult {

    public YBT_SendNoticeResult_struct datas;

    public YBT_SendNoticeResult(int callId, Object tag, int code, String jsonData) {
        super(callId, tag, code, jsonData);
        try {
            Gson gson = new Gson();
            this.datas = gson.fromJson(jsonData, YBT_SendNoticeResult_struct.class);
        } catch (Exception e) {
            this.datas = new YBT_SendNoticeResult_struct();
            this.datas.resultCode = -1;
            this.datas.resultMsg = "JSON解析失败";
        }
    }

    /**
     * notifyMsgId is an int here, unlike the String field in YBT_SendNoticeResult2.
     */
    public class YBT_SendNoticeResult_struct {
        public String _rc;
        public int resultCode;
        public String resultMsg;
        public int notifyMsgId;
    }
}
