/*
 * Parses the student attendance list reply into StuAttendResult with Gson. On any parse exception
 * it substitutes an empty StuAttendResult whose code is -1 and whose message reports the JSON
 * failure.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.ui.attendance.bean.StuAttendResult;

import com.google.gson.Gson;

public class YBT_AttendStuListResult extends HttpResult {
    public StuAttendResult datas;

    public YBT_AttendStuListResult(int code, Object requst, int requestCode, String responseString) {
       super(code,requst,requestCode,responseString);
       try{
           datas = new Gson().fromJson(responseString, StuAttendResult.class);
       }catch(Exception e){
           datas = new StuAttendResult();
           datas.setResultCode(-1);
           datas.setResultMsg("JSON解析失败");
       }
    }
}
