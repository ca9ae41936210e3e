/*
 * Parses the remove reply with Gson into XXT_T_S and stamps in the position handed over by the
 * request.
 */
package cn.evrovik.teacher.activity.notice.send.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 移除定时通知任务返回结果
 */
public class YBT_Wait_Notice_Remove_Result extends HttpResult {

    public XXT_T_S data;


    public YBT_Wait_Notice_Remove_Result(int callid, Object tag, int statusCode, String content, int position) {
        super(callid, tag, statusCode, content);
        // Any failure yields a placeholder with _rc "error". A null or empty body also lands here,
        // because Gson returns null and setting position then throws.
        try {
            data = new Gson().fromJson(content, XXT_T_S.class);
            data.position = position;
        } catch (Exception e) {
            data = new XXT_T_S();
            data._rc = "error";
            data.resultMsg = "JSON解析失败";
        }

    }

    public static class XXT_T_S {
        public String _rc;
        public int position;
        public int resultCode;
        public String resultMsg;

    }
}
