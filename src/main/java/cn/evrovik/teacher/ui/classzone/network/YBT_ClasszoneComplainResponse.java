/*
 * Parses a JSON reply into a result code and message with Gson, and exposes them through the
 * public datas field. When parsing throws, the stack trace is printed and datas is still filled
 * in, with resultCode -1 and a fixed parse-failure message, so the caller gets an object on that
 * path.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_ClasszoneComplainResponse extends HttpResult {
    public YBT_ClasszoneComplainData datas;

    public YBT_ClasszoneComplainResponse(int id, Object tag, int responseCode,
                                         String json) {
        super(id, tag, responseCode, json);

        try {
            Gson gson = new Gson();
            datas = gson.fromJson(json,
                    YBT_ClasszoneComplainData.class);
        } catch (Exception e) {
            e.printStackTrace();
            datas = new YBT_ClasszoneComplainData();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    /**
     * Gson fills these fields by matching JSON keys to field names and ignores keys that have no
     * matching field.
     */
    public static class YBT_ClasszoneComplainData {
        public int resultCode;
        public String resultMsg;

    }


}
