/*
 * Parses the reply to a related-entry delete into a result code, a message and an _rc string with
 * Gson. If parsing throws, the trace is printed and datas becomes a struct with resultCode -1 and
 * a parse-failure message.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_ClasszoneMeRelatedDelResponse extends HttpResult {

    public YBT_ClasszoneRelatedDelListData datas;

    public YBT_ClasszoneMeRelatedDelResponse(int id, Object tag, int responseCode, String json) {
        super(id, tag, responseCode, json);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(json, YBT_ClasszoneRelatedDelListData.class);
        } catch (Exception e) {
            e.printStackTrace();
            datas = new YBT_ClasszoneRelatedDelListData();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_ClasszoneRelatedDelListData{

        public int resultCode;

        public String resultMsg;
        /**
         * Filled only when the reply has a key spelled exactly _rc; otherwise it stays null.
         */
        public String _rc;

    }
}
