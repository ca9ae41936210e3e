/*
 * Parses a teacher attendance detail body with Gson into datas, whose data holds two lists of
 * TchAttendDetail read from the JSON keys tchdetaillist and tchleavedetail. If parsing throws any
 * exception, datas becomes a new YBT_AttendInfo with resultCode -1 and a parse-failure message, so
 * callers can check resultCode instead of catching.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.attendance.bean.TchAttendDetail;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 *老师考勤详情
 */

public class YBT_AttndTchInfoResult extends HttpResult{

    public YBT_AttendInfo datas;

    public YBT_AttndTchInfoResult(int tagCode, Object tagObj, int token, String result)
    {
        super(tagCode,tagObj,token,result);
        Gson gson=new Gson();
        try {
            datas=gson.fromJson(result,YBT_AttendInfo.class);
        }catch (Exception e){
            datas=new YBT_AttndTchInfoResult.YBT_AttendInfo();
            datas.resultCode=-1;
            datas.resultMsg="JSON解析失败";
        }
    }



    /**
     * 老师考勤信息
     */
    public class YBT_AttendInfo extends BaseEntity {

        private TchAttendDetailResultData data;

        public TchAttendDetailResultData getData() {
            return data;
        }
    }

    /**
     * Gson matches these field names to JSON keys, so renaming a field stops it from being filled.
     */
    public class TchAttendDetailResultData {
        private List<TchAttendDetail> tchdetaillist=new ArrayList<>();
        private List<TchAttendDetail> tchleavedetail=new ArrayList<>();

        public List<TchAttendDetail> getTchdetaillist() {
            return tchdetaillist;
        }
        public List<TchAttendDetail> getTchleavedetail() {
            return tchleavedetail;
        }
    }

}
