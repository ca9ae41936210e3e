/*
 * Turns the body of a delete-related reply into a YBT_ClasszoneRelatedDelListData that holds only
 * the result code, the message and _rc. Parsing runs once in the constructor, after the base
 * HttpResult has stored the raw values.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_ClasszoneMeRelatedDelResponse extends HttpResult {

    public YBT_ClasszoneRelatedDelListData datas;

    public YBT_ClasszoneMeRelatedDelResponse(int actionId, Object tag, int statusCode, String content) {
        super(actionId, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, YBT_ClasszoneRelatedDelListData.class);

        } catch (Exception e) {
            // Any exception thrown while parsing is printed and replaced by a fallback struct with
            // resultCode -1. Callers therefore get a readable result code instead of an exception.
            e.printStackTrace();
            datas = new YBT_ClasszoneRelatedDelListData();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_ClasszoneRelatedDelListData{
        public int resultCode;
        public String resultMsg;
        public String _rc;
    }
}
