/*
 * Parses the reply to YBT_SendNoticeRequest2 into a struct whose notifyMsgId is a String and which
 * also carries msgContent.
 */
package cn.evrovik.teacher.activity.notice;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_SendNoticeResult2 extends HttpResult {
    public YBT_SendNoticeResult_struct datas;

    public YBT_SendNoticeResult2(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        // A parse exception yields resultCode -1 and a fixed message, while a null or empty body
        // leaves datas null because Gson returns null for it.
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, YBT_SendNoticeResult_struct.class);
        } catch (Exception e) {
            datas = new YBT_SendNoticeResult_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    /**
     * Because notifyMsgId is a String, Gson accepts it whether the body sends it quoted or as a
     * bare number, storing the number's text.
     */
    public class YBT_SendNoticeResult_struct {
        /**
         * 返回的msgresid
         */
        public String notifyMsgId;
        /**
         * 结果码
         */
        public int resultCode;
        /**
         * 返回结果
         */
        public String resultMsg;
        public String _rc;
        public String msgContent;
    }
}
