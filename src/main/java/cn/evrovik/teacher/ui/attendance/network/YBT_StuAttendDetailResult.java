/*
 * Parses a student's attendance detail body with Gson into a StuAttendDetailResult. If any
 * exception is thrown, it prints the stack trace and falls back to a new StuAttendDetailResult set
 * to resultCode -1 with a parse-failure message.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.ui.attendance.bean.StuAttendDetailResult;

import com.google.gson.Gson;

/**
 *学生个人考勤详情
 */

public class YBT_StuAttendDetailResult extends HttpResult{

    public StuAttendDetailResult datas;

    public YBT_StuAttendDetailResult(int tagCode, Object tagObj, int token, String result) {
        super(tagCode, tagObj, token, result);
        Gson gson = new Gson();
        try {
            datas = gson.fromJson(result, StuAttendDetailResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            datas = new StuAttendDetailResult();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }
}
