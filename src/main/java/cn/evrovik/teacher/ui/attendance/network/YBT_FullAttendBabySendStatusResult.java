/*
 * Parses the send-status body with Gson into a SendFullAttendResult. If parsing throws any
 * exception, it prints the stack trace and substitutes a new SendFullAttendResult whose setters
 * give it resultCode -1 and a parse-failure message, so a malformed body still yields a populated
 * datas.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.ui.attendance.bean.SendFullAttendResult;

import com.google.gson.Gson;

/**
 *老师获取全勤宝宝发送结果
 */

public class YBT_FullAttendBabySendStatusResult extends HttpResult{

    public SendFullAttendResult datas;

    public YBT_FullAttendBabySendStatusResult(int tagCode, Object tagObj, int token, String result) {
        super(tagCode, tagObj, token, result);
        Gson gson = new Gson();
        try {
            datas = gson.fromJson(result, SendFullAttendResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            datas = new SendFullAttendResult();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }
}
