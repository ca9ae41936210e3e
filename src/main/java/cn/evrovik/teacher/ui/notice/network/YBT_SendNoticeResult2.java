/*
 * Parses the response to YBT_SendNoticeRequest2 with Gson. The data part carries the new message
 * id and the echoed sender, content, org and destination fields, all as Strings. A parsing
 * exception leaves a substitute struct with resultCode -1 and a parse-failure message.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_SendNoticeResult2 extends HttpResult{
    public YBT_SendNoticeResult_struct datas;

    public YBT_SendNoticeResult2(int tag, Object host, int statusCode, String response) {
        super(tag, host, statusCode, response);

        try {
            Gson gson = new Gson();
            // Gson returns null for an empty response instead of throwing, so datas can be null
            // after this line.
            datas = gson.fromJson(response, YBT_SendNoticeResult_struct.class);
        } catch (Exception e) {
            datas = new YBT_SendNoticeResult_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class YBT_SendNoticeResult_struct extends BaseEntity {
        public YBT_SendNoticeResult_data data;
    }

    public class YBT_SendNoticeResult_data{
        public String notifyMsgId;
        public String sendName;
        public String msgContent;
        public String orgId;
        public String destInfo;
    }
}
