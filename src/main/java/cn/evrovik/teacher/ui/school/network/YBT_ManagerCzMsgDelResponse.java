/*
 * Parses a delete reply with Gson and stores the caller's position in datas. For a null or empty
 * body, Gson returns null, so setting position throws and also lands in the catch. That case
 * yields resultCode -1 with position left at 0.
 */
package cn.evrovik.teacher.ui.school.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_ManagerCzMsgDelResponse extends HttpResult {

    public YBT_ClasszoneMsgDelResponse_struct datas;

    public YBT_ManagerCzMsgDelResponse(int httpcode, Object data, int retcode,
                                       String body, int position) {
        super(httpcode, data, retcode, body);
        try {
            datas = new Gson().fromJson(body, YBT_ClasszoneMsgDelResponse_struct.class);
            datas.position = position;
        } catch (Exception e) {
            datas = new YBT_ClasszoneMsgDelResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_ClasszoneMsgDelResponse_struct extends BaseEntity{
        public int position;
    }
}
