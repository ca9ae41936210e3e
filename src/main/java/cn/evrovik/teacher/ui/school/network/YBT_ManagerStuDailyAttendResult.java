/*
 * Parses a student attendance reply with Gson into datas, a list of ManagerStudentAttend plus
 * BaseEntity fields. If Gson throws, datas becomes an empty struct with resultCode -1 and a
 * parse-failure message.
 */
package cn.evrovik.teacher.ui.school.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.school.bean.ManagerStudentAttend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_ManagerStuDailyAttendResult extends HttpResult {

    public ManagerStudentAttend_struct datas;

    public YBT_ManagerStuDailyAttendResult(int httpcode, Object data, int retcode, String body) {
        super(httpcode, data, retcode, body);
        try {
            datas = new Gson().fromJson(body, ManagerStudentAttend_struct.class);
        } catch (Exception e) {
            datas = new ManagerStudentAttend_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class ManagerStudentAttend_struct extends BaseEntity{
        /**
         * Starts empty, so the fallback struct has an empty list rather than null.
         */
        public List<ManagerStudentAttend> data = new ArrayList<ManagerStudentAttend>();
    }
}
