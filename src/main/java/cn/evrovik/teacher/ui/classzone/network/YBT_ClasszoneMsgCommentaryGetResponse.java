/*
 * Parses a single-reply response into a struct holding the reply. Nothing is written to the struct
 * after parsing, so a null Gson result, as for a null body, leaves datas null rather than reaching
 * the catch. Only exceptions thrown by Gson itself produce the fallback with resultCode -1 and a
 * fixed parse-failure message.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgCommentary;

import com.google.gson.Gson;

public class YBT_ClasszoneMsgCommentaryGetResponse extends HttpResult {

    public YBT_ClasszoneMsgCommentaryGetResponse_struct datas;

    public YBT_ClasszoneMsgCommentaryGetResponse(int httpRequestCode, Object tag,
                                                 int statusCode, String json) {
        super(httpRequestCode, tag, statusCode,json);
        try{
            Gson gson = new Gson();
            datas = gson.fromJson(json, YBT_ClasszoneMsgCommentaryGetResponse_struct.class);
        }catch(Exception e){
            datas  = new YBT_ClasszoneMsgCommentaryGetResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }


    public static class YBT_ClasszoneMsgCommentaryGetResponse_struct extends BaseEntity {
        public ClasszoneMsgCommentary data;
    }
}
