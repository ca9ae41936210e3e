/*
 * Parses a message-detail response into a struct holding one ClasszoneMessage. Only exceptions
 * from Gson lead to the fallback, which prints the stack trace and sets resultCode -1 with a fixed
 * parse-failure message; a null Gson result leaves datas null.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;

import com.google.gson.Gson;

public class YBT_ClasszoneMsgDetailResponse extends HttpResult {
    public YBT_ClasszoneDetailData datas;

    public YBT_ClasszoneMsgDetailResponse(int httpRequestCode, Object tag, int statusCode, String json) {
        super(httpRequestCode, tag, statusCode, json);

        try {
            Gson gson = new Gson();
            datas = gson.fromJson(json, YBT_ClasszoneDetailData.class);
        } catch (Exception e) {
            e.printStackTrace();
            datas = new YBT_ClasszoneDetailData();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }


    public static class YBT_ClasszoneDetailData extends BaseEntity {
        public ClasszoneMessage data;
    }
}
