/*
 * Parses the teacher school list reply with Gson into YBT_SchoolListDatas, a BaseEntity holding a
 * list of PhoneBookSchoolBean. A parse exception leaves an empty wrapper with code -1 and a
 * failure message.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.bean.PhoneBookSchoolBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤老师学校列表
 */
public class YBT_AttendTeacherSchoolResult extends HttpResult {
    public YBT_SchoolListDatas datas;

    public YBT_AttendTeacherSchoolResult(int code, Object requst, int requestCode, String responseString) {
        super(code, requst, requestCode, responseString);
        try {
            datas = new Gson().fromJson(responseString, YBT_SchoolListDatas.class);
        } catch (Exception e) {
            datas = new YBT_SchoolListDatas();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class YBT_SchoolListDatas extends BaseEntity {
        /**
         * The list starts empty, so the fallback result has an empty data list rather than null.
         */
        public List<PhoneBookSchoolBean> data = new ArrayList<>();
    }


}
