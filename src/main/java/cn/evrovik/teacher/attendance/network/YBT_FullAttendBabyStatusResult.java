/*
 * Parses the full-attendance list reply with Gson into FullAttendBabyResult during construction.
 */
package cn.evrovik.teacher.attendance.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.attendance.bean.FullAttendBabyResult;

import com.google.gson.Gson;

/**
 * 获取全勤宝贝获取接口
 */

public class YBT_FullAttendBabyStatusResult extends HttpResult{
    public FullAttendBabyResult datas;
    public YBT_FullAttendBabyStatusResult(int callid, Object tag, int statusCode, String content)
    {
        super(callid, tag,statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content,FullAttendBabyResult.class);
        } catch (Exception e) {
            // A parse failure prints the stack trace and, instead of throwing, leaves a
            // placeholder in datas with resultCode -1 and a parse-failed message.
            e.printStackTrace();
            datas = new FullAttendBabyResult();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }
}
