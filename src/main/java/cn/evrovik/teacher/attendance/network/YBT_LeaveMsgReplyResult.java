/*
 * Parses the reply-to-leave response with Gson into the nested YBT_LeaveMsgReply, which holds only
 * resultCode, resultMsg and _rc. It extends HttpResultBase directly, unlike the sibling results,
 * which extend HttpResult.
 */
package cn.evrovik.teacher.attendance.network;

import cn.evrovik.framework.net.HttpResultBase;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 回复请假结果
 */

public class YBT_LeaveMsgReplyResult extends HttpResultBase{
    public YBT_LeaveMsgReply datas;
    public YBT_LeaveMsgReplyResult(int callid, Object tag, int statusCode, String content)
    {
        super(callid, tag,statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content,YBT_LeaveMsgReply.class);
        } catch (Exception e) {
            // A parse failure leaves resultCode -1 and a parse-failed message.
            datas = new YBT_LeaveMsgReply();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }
    public class YBT_LeaveMsgReply implements Serializable
    {
        public String resultMsg;
        public int resultCode;
        public String _rc;
    }
}
