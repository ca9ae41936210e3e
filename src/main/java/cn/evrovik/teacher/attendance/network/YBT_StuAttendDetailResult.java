/*
 * Parses the HTTP response body with Gson into datas; if parsing throws, datas becomes a new
 * result with code -1 and a JSON failure message.
 */
package cn.evrovik.teacher.attendance.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.attendance.bean.StuAttendDetailResult;

import com.google.gson.Gson;

public class YBT_StuAttendDetailResult extends HttpResult
{
    public StuAttendDetailResult datas;

    public YBT_StuAttendDetailResult(int callid, Object tag, int statusCode,
            String content)
    {
        super(callid, tag, statusCode, content);
        
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, StuAttendDetailResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Callers get a result whose code they can check, rather than a null from the failed
            // parse.
            datas = new StuAttendDetailResult();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }
}
