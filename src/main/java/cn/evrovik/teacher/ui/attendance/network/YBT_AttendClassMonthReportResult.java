/*
 * Parses the monthly report reply with Gson into an inner AttendRateResultDatas, a BaseEntity
 * whose data field holds the AttendRateResult. If the JSON cannot be parsed, the stack trace is
 * printed and an empty wrapper with code -1 is used instead.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.attendance.bean.AttendRateResult;

import com.google.gson.Gson;

public class YBT_AttendClassMonthReportResult extends HttpResult {
    public AttendRateResultDatas datas;

    public YBT_AttendClassMonthReportResult(int code, Object requst, int requestCode, String responseString) {
        super(code,requst,requestCode,responseString);
        try {
            datas = new Gson().fromJson(responseString, AttendRateResultDatas.class);
        } catch (Exception e) {
            e.printStackTrace();
            datas = new AttendRateResultDatas();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }

    /**
     * On the fallback path data is never set, so getData returns null there.
     */
    public class AttendRateResultDatas extends BaseEntity {
        private AttendRateResult data;

        public AttendRateResult getData() {
            return data;
        }
    }

}
