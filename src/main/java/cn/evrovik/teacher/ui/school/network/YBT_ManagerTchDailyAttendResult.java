/*
 * Parses teacher attendance replies with Gson into datas, where data is a nested object whose teas
 * field holds the ManagerTeacherAttend list. If Gson throws, datas becomes a struct with
 * resultCode -1 and a parse-failure message.
 */
package cn.evrovik.teacher.ui.school.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.school.bean.ManagerTeacherAttend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class YBT_ManagerTchDailyAttendResult extends HttpResult {

    public ManagerTeacherAttend_struct datas;

    public YBT_ManagerTchDailyAttendResult(int httpcode, Object data, int retcode, String body) {
        super(httpcode, data, retcode, body);
        try {
            datas = new Gson().fromJson(body, ManagerTeacherAttend_struct.class);
        } catch (Exception e) {
            datas = new ManagerTeacherAttend_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class ManagerTeacherAttend_struct extends BaseEntity{
        /**
         * Unlike the other structs, data is an object, not a list, and has no default. It is null
         * in the fallback struct and whenever the reply lacks it.
         */
        public ManagerTeacherAttend_struct_Data data ;
    }

    public class ManagerTeacherAttend_struct_Data{
        /**
         * Starts empty, so a data object without teas still has an empty list.
         */
        public List<ManagerTeacherAttend> teas = new ArrayList<ManagerTeacherAttend>();
    }

}
