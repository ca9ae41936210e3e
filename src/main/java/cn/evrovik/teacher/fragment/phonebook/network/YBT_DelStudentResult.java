/*
 * Parses the student removal reply with Gson into data; if parsing throws, data gets resultCode 0,
 * a parse-error message and a null _rc.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_DelStudentResult extends HttpResult {

    public YBT_DelStudentResult(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            data = gson.fromJson(content, YDSR.class);
        } catch (Exception e) {
            data = new YDSR();
            // Zero is also the int default, so a parsed reply without resultCode reads the same
            // here; resultMsg or _rc tells the two apart.
            data.resultCode = 0;
            data.resultMsg = "JSON解析失败";
        }
    }

    public YDSR data;


    public static class YDSR {
        public int resultCode;
        public String resultMsg;
        public String _rc;
    }
}
