/*
 * Parses the send-status reply with Gson into SendFullAttendResult when the result object is
 * constructed.
 */
package cn.evrovik.teacher.attendance.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.attendance.bean.SendFullAttendResult;

import com.google.gson.Gson;

/**
 * 获取全勤宝贝获取发送开关状态接口
 */

public class YBT_FullAttendBabySendStatusResult extends HttpResult{
    public SendFullAttendResult datas;
    public YBT_FullAttendBabySendStatusResult(int callid, Object tag, int statusCode, String content)
    {
        super(callid, tag,statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content,SendFullAttendResult.class);
        } catch (Exception e) {
            // On any parse failure the stack trace is printed, and datas becomes a placeholder
            // with resultCode -1 and a parse-failed message.
            e.printStackTrace();
            datas = new SendFullAttendResult();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }
}
