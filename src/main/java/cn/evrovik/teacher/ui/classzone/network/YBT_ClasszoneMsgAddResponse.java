/*
 * Parses the reply to a message post with Gson into a BaseEntity struct that also has a tempId
 * field. Both constructors parse the same way and share one fallback: if parsing throws, datas
 * becomes a struct with resultCode -1 and a parse-failure message. The second constructor then
 * stamps the caller's tempId onto datas after the try block, so tempId is set on the fallback path
 * too.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_ClasszoneMsgAddResponse extends HttpResult {
    public YBT_ClasszoneMsgAddResponse_struct datas;

    public YBT_ClasszoneMsgAddResponse(int id, Object tag,
                                       int responseCode, String json) {
        super(id, tag, responseCode, json);

        try {
            Gson gson = new Gson();
            datas = gson.fromJson(json,
                    YBT_ClasszoneMsgAddResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_ClasszoneMsgAddResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }
    /**
     * This is the constructor the add request calls; the tempId comes from that request, not from
     * the JSON.
     */
    public YBT_ClasszoneMsgAddResponse(int id, Object tag,
                                       int responseCode, String json, String tempId) {
        super(id, tag, responseCode, json);

        try {
            Gson gson = new Gson();
            datas = gson.fromJson(json,
                    YBT_ClasszoneMsgAddResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_ClasszoneMsgAddResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
        datas.tempId = tempId;
    }

    public static class YBT_ClasszoneMsgAddResponse_struct extends BaseEntity {
        /**
         * The second constructor overwrites any tempId key that appears in the JSON.
         */
        public String tempId;
    }

}
