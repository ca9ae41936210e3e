/*
 * Turns the student monthly list reply into StuAttendMonthResult with Gson. When the JSON is
 * malformed, it falls back to an empty result with code -1 and a parse-failure message.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.ui.attendance.bean.StuAttendMonthResult;

import com.google.gson.Gson;

public class YBT_AttendMonthStuListResult extends HttpResult {
    public StuAttendMonthResult datas;

    public YBT_AttendMonthStuListResult(int code, Object requst, int requestCode, String responseString) {
        super(code,requst,requestCode,responseString);
        try {
            datas = new Gson().fromJson(responseString, StuAttendMonthResult.class);
        } catch (Exception e) {
            datas =new StuAttendMonthResult();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }

}
