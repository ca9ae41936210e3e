/*
 * Parses the reply to a story complaint into YBT_StoryComplainData, which holds only a result code
 * and a message. Parse exceptions are logged and replaced by code -1.
 */
package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpResultBase;

import com.google.gson.Gson;

public class YBT_StoryComplainResponse extends HttpResultBase {

    /**
     * data details
     */
    public YBT_StoryComplainData datas;

    public YBT_StoryComplainResponse(int a_method, Object a_tag, int a_statusCode,
            String a_resultStr) {
        super(a_method, a_tag, a_statusCode, a_resultStr);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(a_resultStr, YBT_StoryComplainData.class);
        } catch (Exception e) {
            e.printStackTrace();
            datas = new YBT_StoryComplainData();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    /**
     * Gson fills these two fields by name; any other JSON fields in the reply are ignored.
     */
    public static class YBT_StoryComplainData {
        public int resultCode ;
        public String resultMsg;
    }
}
