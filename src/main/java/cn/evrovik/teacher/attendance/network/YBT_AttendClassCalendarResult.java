/*
 * Parses a class calendar reply body with Gson into ClassCalendarResult when the result is built,
 * so callers read datas directly.
 */
package cn.evrovik.teacher.attendance.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.attendance.bean.ClassCalendarResult;

import com.google.gson.Gson;

/**
 * 班级日历考勤;接口
 */

public class YBT_AttendClassCalendarResult extends HttpResult{
    public ClassCalendarResult datas;
    public YBT_AttendClassCalendarResult(int callid, Object tag, int statusCode, String content)
    {
        super(callid, tag,statusCode, content);
        try {
            
            Gson gson = new Gson();
            datas = gson.fromJson(content,ClassCalendarResult.class);
        } catch (Exception e) {
            // Any parse failure leaves a placeholder with resultCode -1 and a parse-failed message
            // instead of throwing.
            datas = new ClassCalendarResult();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }
}
