/*
 * Parses calendar replies into YBT_AttendanceDatas for both the student and the teacher calendar
 * requests. YBT_AttendanceDatas is a Serializable holder with its own _rc, resultCode and
 * resultMsg fields and a list of ClassCalendar. Malformed JSON gives an empty holder with code -1
 * and a failure message.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.ui.attendance.bean.ClassCalendar;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YBT_AttndCalendarResult extends HttpResult {
    public YBT_AttendanceDatas datas;

    public YBT_AttndCalendarResult(int code, Object requst, int requestCode, String responseString) {
        super(code, requst, requestCode, responseString);
        try {
            datas = new Gson().fromJson(responseString, YBT_AttendanceDatas.class);
        } catch (Exception e) {
            datas = new YBT_AttendanceDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class YBT_AttendanceDatas implements Serializable {
        public String _rc;
        public int resultCode;
        public String resultMsg;
        /**
         * The list is initialised empty, so the fallback holder carries an empty list rather than
         * null.
         */
        public List<ClassCalendar> data = new ArrayList<>();
    }

}
