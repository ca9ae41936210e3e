/*
 * Parses the student attendance detail reply into StuAttendDetailResult with Gson. When parsing
 * throws, datas becomes an empty StuAttendDetailResult with resultCode -1 and a JSON failure
 * message.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.ui.attendance.bean.StuAttendDetailResult;

import com.google.gson.Gson;

public class YBT_AttndInfoResult extends HttpResult {


    public StuAttendDetailResult datas;

    public YBT_AttndInfoResult(int code, Object requst, int requestCode, String responseString) {
        super(code, requst, requestCode, responseString);
        try {
            datas = new Gson().fromJson(responseString, StuAttendDetailResult.class);
        } catch (Exception e) {
            datas = new StuAttendDetailResult();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

}
