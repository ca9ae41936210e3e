/*
 * Parses a reply about a teacher's attendance over a date range with Gson into datas, which holds
 * a list of TeacherCustomAttendDetail plus the BaseEntity fields. If Gson throws, datas becomes an
 * empty struct with resultCode -1 and a parse-failure message.
 */
package cn.evrovik.teacher.ui.school.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.school.bean.TeacherCustomAttendDetail;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_ManagerCustomAttendResult extends HttpResult {

    public ManagerTeacherAttendDetail_struct datas;

    public YBT_ManagerCustomAttendResult(int httpcode, Object data, int retcode, String body) {
        super(httpcode, data, retcode, body);
        try {
            datas = new Gson().fromJson(body, ManagerTeacherAttendDetail_struct.class);
        } catch (Exception e) {
            datas = new ManagerTeacherAttendDetail_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class ManagerTeacherAttendDetail_struct extends BaseEntity{
        /**
         * Starts as an empty list, so the fallback struct has a usable data list with no items.
         */
        public List<TeacherCustomAttendDetail> data = new ArrayList<TeacherCustomAttendDetail>();
    }

}
