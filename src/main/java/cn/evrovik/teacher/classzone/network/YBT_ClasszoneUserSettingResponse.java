/*
 * Parses the reply to a member-setting change with Gson. Besides resultCode and resultMsg, datas
 * carries the sendFlag value the server returns.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_ClasszoneUserSettingResponse extends HttpResult {
    public static class YBT_ClasszoneUserStatue {
        public String _rc;
        public int resultCode;
        public String resultMsg;
        /**
         * Stays 0 if the reply omits it or if parsing fails.
         */
        public int sendFlag;
    }
    public YBT_ClasszoneUserStatue datas;

    public YBT_ClasszoneUserSettingResponse(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, YBT_ClasszoneUserStatue.class);
        } catch (Exception e) {
            e.printStackTrace();
            // After printing the stack trace, it substitutes a non-null datas with resultCode -1
            // and a fixed message, so callers read the error from the same fields.
            datas = new YBT_ClasszoneUserStatue();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }
}
