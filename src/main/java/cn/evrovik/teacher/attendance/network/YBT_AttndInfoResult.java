/*
 * Parses a student attendance detail reply with Gson into the nested YBT_AttendInfo. That holder
 * has the result code and message plus two AttendInfo lists, one read from studetaillist and one
 * from stuleavedetail.
 */
package cn.evrovik.teacher.attendance.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.attendance.bean.AttendInfo;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YBT_AttndInfoResult extends HttpResult {
    public YBT_AttendInfo datas;
    public YBT_AttndInfoResult(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content,YBT_AttendInfo.class);
        } catch (Exception e) {
            // A body that fails to parse leaves a holder with resultCode -1, a parse-failed
            // message and both lists empty.
            datas = new YBT_AttendInfo();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class YBT_AttendInfo implements Serializable
    {
        public String resultMsg;
        public int resultCode;
        public String rc;
        public List<AttendInfo> studetaillist = new ArrayList<>();
        public List<AttendInfo> stuleavedetail = new ArrayList<>();
    }
}
