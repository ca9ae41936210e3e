/*
 * Parses a class month report reply with Gson into AttendRateResult as soon as the result object
 * is built.
 */
package cn.evrovik.teacher.attendance.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.attendance.bean.AttendRateResult;

import com.google.gson.Gson;

/**
 * 考勤月报;接口
 */

public class YBT_AttendClassMonthReportResult extends HttpResult{
    public AttendRateResult datas;
    public YBT_AttendClassMonthReportResult(int callid, Object tag, int statusCode, String content)
    {
        super(callid, tag,statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content,AttendRateResult.class);
        } catch (Exception e) {
            // On any parse failure the stack trace is printed, and datas becomes a placeholder
            // with resultCode -1 and a parse-failed message.
            e.printStackTrace();
            datas = new AttendRateResult();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }
}
