/*
 * Parses the JSON reply of the notice-name request into nested structs with Gson. If parsing
 * throws, it builds a fallback body instead, so datas is set whenever the constructor returns.
 */
package cn.evrovik.teacher.activity.notice.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class XXT_GetNoticeNameResult extends HttpResult{
    /**返回类型定义*/
    public NameBody_struct datas;

    public XXT_GetNoticeNameResult(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        Gson gson = new Gson();
        try {
            // Gson fills each field from the JSON key with the same name; keys that match no field
            // are ignored.
            datas = gson.fromJson(content, NameBody_struct.class);
        }catch (Exception e){
            // Any exception is caught here, not only syntax errors. The fallback has _rc "error"
            // and a message, and rs_list stays null, so callers must check _rc before reading the
            // list.
            datas = new NameBody_struct();
            datas._rc = "error";
            datas.errMsg = "JSON解析失败";
        }
    }

    public static class NameBody_struct {
        public String _rc;
        public String errMsg;
        public List<NameStatus_struct> rs_list;
    }

    public static class NameStatus_struct {
        public String affix;
        public NameTime_struct createdate;
        public String id;
        public String status;
        public int user_id;
        public int usertype;
    }

    /**
     * Each field holds one date part of a created time as sent by the server; time is a String
     * while the other parts are ints.
     */
    public static class NameTime_struct {
        public int date;
        public int day;
        public int hours;
        public int minutes;
        public int month;
        public int nanos;
        public int seconds;
        public String time;
        public int timezoneOffset;
        public int year;
    }
}
