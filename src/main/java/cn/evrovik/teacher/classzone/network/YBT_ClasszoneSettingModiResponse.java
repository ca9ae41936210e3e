/*
 * Parses the reply to a class-zone settings change into a typed result. The constructor passes the
 * raw body to HttpResult and then maps the same text with Gson into datas, where callers read
 * resultCode and resultMsg.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_ClasszoneSettingModiResponse extends HttpResult {
    public static class YBT_ClasszoneSettingModiResponse_struct {
        public String _rc;
        public int resultCode;
        public String resultMsg;
    }
    public YBT_ClasszoneSettingModiResponse_struct datas;
    public YBT_ClasszoneSettingModiResponse(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content,
                    YBT_ClasszoneSettingModiResponse_struct.class);
        } catch (Exception e) {
            // When parsing throws, datas is still set to an object, so callers can check
            // resultCode without a null test; -1 marks a local parse failure.
            datas = new YBT_ClasszoneSettingModiResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }
}
