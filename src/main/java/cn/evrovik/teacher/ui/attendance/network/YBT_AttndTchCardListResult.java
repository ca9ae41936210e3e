/*
 * Parses the teacher card reply into an inner wrapper named AttndMyCardListResult. It is a
 * separate class from the one of the same name in YBT_AttndMyCardListResult, and its data is a
 * single TchAttendInfo rather than a list. A parse exception leaves a wrapper with code -1, a
 * failure message and null data.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.attendance.bean.TchAttendInfo;

import com.google.gson.Gson;

public class YBT_AttndTchCardListResult extends HttpResultBase {
    public AttndMyCardListResult datas;

    public YBT_AttndTchCardListResult(int code, Object requst, int requestCode, String responseString) {
        super(code, requst, requestCode, responseString);
        try {
            datas = new Gson().fromJson(responseString, AttndMyCardListResult.class);
        } catch (Exception e) {
            datas = new AttndMyCardListResult();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class AttndMyCardListResult extends BaseEntity {
        private TchAttendInfo data;

        public TchAttendInfo getData() {
            return data;
        }

        /**
         * Lets callers replace the parsed TchAttendInfo after construction.
         */
        public void setData(TchAttendInfo data) {
            this.data = data;
        }
    }
}
