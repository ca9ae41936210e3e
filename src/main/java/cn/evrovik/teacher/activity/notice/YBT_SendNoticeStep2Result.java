/*
 * Parses the confirm endpoint's JSON reply into YSNSR, which holds a result code and a message.
 */
package cn.evrovik.teacher.activity.notice;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_SendNoticeStep2Result extends HttpResult {
    public YSNSR datas;

    public YBT_SendNoticeStep2Result(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        // On a parse exception datas gets resultCode 0 and a fixed message; a null or empty body
        // makes Gson return null, so datas is null.
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, YSNSR.class);
        } catch (Exception e) {
            datas = new YSNSR();
            datas.resultCode = 0;
            datas.resultMsg = "JSON解析失败";
        }
    }

    /**
     * Only the two keys below are read from the reply; Gson ignores any others.
     */
    public class YSNSR {
        /**
         * 结果码
         */
        public int resultCode;
        /**
         * 返回结果
         */
        public String resultMsg;
    }
}
