/*
 * Parses the comment-setting response into its struct with Gson. Any parse exception is replaced
 * by a struct with resultCode -1 and a parse-failure message, so datas is never left unassigned.
 */
package cn.evrovik.teacher.ui.setting.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_ClasszoneSettingModiResponse extends HttpResult {
    public YBT_ClasszoneSettingModiResponse(int requestState, Object transParams, int httpCode, String str) {
        super(requestState, transParams, httpCode, str);
        try {
            datas = new Gson().fromJson(str, YBT_ClasszoneSettingModiResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_ClasszoneSettingModiResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }
    public YBT_ClasszoneSettingModiResponse_struct datas;

    /**
     * Static, so it can be created without an outer response instance, as the fallback in the
     * constructor does.
     */
    public static class YBT_ClasszoneSettingModiResponse_struct {
        public String _rc;
        public int resultCode;
        public String resultMsg;
    }
}
