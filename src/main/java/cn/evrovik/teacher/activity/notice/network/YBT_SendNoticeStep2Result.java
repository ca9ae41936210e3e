/*
 * Wraps the "notice_confirm" response: the constructor parses the body into YSNSR with Gson. A
 * parse exception is swallowed and replaced by a YSNSR holding a fixed error message.
 */
package cn.evrovik.teacher.activity.notice.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_SendNoticeStep2Result extends HttpResult {

    public YSNSR datas;

    public YBT_SendNoticeStep2Result(int callId, Object tag, int code, String jsonData) {
        super(callId, tag, code, jsonData);
        try {
            Gson gson = new Gson();
            this.datas = gson.fromJson(jsonData, YSNSR.class);
        } catch (Exception e) {
            this.datas = new YSNSR();
            // The parse-failure fallback uses resultCode 0 here, whereas both send-notice results
            // use -1, so a check for -1 does not detect it.
            this.datas.resultCode = 0;
            this.datas.resultMsg = "JSON解析失败";
        }
    }

    public class YSNSR {

        public int resultCode;
        public String resultMsg;
    }
}
