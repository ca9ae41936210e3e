/*
 * Parses a class attendance calendar reply into ClassCalendarResult with Gson. If Gson throws, it
 * returns an empty ClassCalendarResult with code -1 and a parse-failure message instead of passing
 * the exception on.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.ui.attendance.bean.ClassCalendarResult;

import com.google.gson.Gson;

public class YBT_AttendClassCalendarResult extends HttpResult {
    public ClassCalendarResult datas;

    public YBT_AttendClassCalendarResult(int code, Object requst, int requestCode, String responseString) {
        super(code,requst,requestCode,responseString);
        try {
            datas = new Gson().fromJson(responseString, ClassCalendarResult.class);
        } catch (Exception e) {
            datas = new ClassCalendarResult();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }


}
