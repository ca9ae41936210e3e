/*
 * Parses a class attendance list reply with Gson into StuAttendResult while the result object is
 * constructed.
 */
package cn.evrovik.teacher.attendance.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.attendance.bean.StuAttendResult;

import com.google.gson.Gson;

/**
 * 班级考勤列表接口结果
 */

public class YBT_AttendStuListResult extends HttpResult{
    public StuAttendResult datas;
    public YBT_AttendStuListResult(int callid, Object tag, int statusCode, String content)
    {
        super(callid, tag,statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content,StuAttendResult.class);
        } catch (Exception e) {
            // Parse failures are swallowed and replaced by a placeholder whose resultCode is -1,
            // so the failure shows up only through resultCode and resultMsg.
            datas = new StuAttendResult();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }
}
