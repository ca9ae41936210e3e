/*
 * Parses a single teacher's daily attendance detail reply with Gson into datas, a list of
 * ManagerTchAttendDetail plus BaseEntity fields. If Gson throws, datas becomes an empty struct
 * with resultCode -1 and a parse-failure message.
 */
package cn.evrovik.teacher.ui.school.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.school.bean.ManagerTchAttendDetail;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_ManagerTchDailyAtndDetailResult extends HttpResult {

    public ManagerTeacherAttendDetail_struct datas;

    public YBT_ManagerTchDailyAtndDetailResult(int httpcode, Object data, int retcode, String body) {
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
         * Starts empty, so the fallback struct exposes an empty list rather than null.
         */
        public List<ManagerTchAttendDetail> data = new ArrayList<ManagerTchAttendDetail>();
    }

}
