/*
 * Turns the month student list reply into a StuAttendMonthResult with Gson inside the constructor.
 */
package cn.evrovik.teacher.attendance.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.attendance.bean.StuAttendMonthResult;

import com.google.gson.Gson;

/**
 * 获取该月全勤学生列表接口结果
 */

public class YBT_AttendMonthStuListResult extends HttpResult{
    public StuAttendMonthResult datas;
    public YBT_AttendMonthStuListResult(int callid, Object tag, int statusCode, String content)
    {
        super(callid, tag,statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content,StuAttendMonthResult.class);
        } catch (Exception e) {
            // A body Gson cannot parse yields a placeholder with resultCode -1 and a parse-failed
            // message; nothing is logged.
            datas = new StuAttendMonthResult();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }
}
