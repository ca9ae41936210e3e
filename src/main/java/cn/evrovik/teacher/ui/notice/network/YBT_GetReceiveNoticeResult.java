/*
 * Parses a received-notice reply with Gson into a list of message records, each holding sender,
 * times, content and a list of destination persons. The constructor first hands the raw values to
 * HttpResult, then fills datas. If parsing throws, datas is replaced with an empty struct whose
 * resultCode is -1 and whose resultMsg is a fixed failure text, so callers can check
 * datas.resultCode instead of catching.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetReceiveNoticeResult extends HttpResult {
    public GetReceiveNotice_struct datas;
    public YBT_GetReceiveNoticeResult(int requestId, Object tag, int resultCode,
                                      String responseStr) {
        super(requestId, tag, resultCode, responseStr);
        try {
            Gson gson = new Gson();
            this.datas = gson.fromJson(responseStr, GetReceiveNotice_struct.class);
        }catch (Exception e){
            // In this fallback data stays null, so check resultCode before reading the list;
            // resultCode and resultMsg come from BaseEntity.
            datas=new GetReceiveNotice_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }
    public static class GetReceiveNotice_struct extends BaseEntity {
        public List<GetReceiveNotice_body_struct> data;

    }
    public static class GetReceiveNotice_body_struct{
        public String xxtMsgId;
        public String orgId;
        public String webId;
        public int msgChannel;
        public String msgContent;//消息内容
        public String createTime;
        public String sendName;
        public String sendTime;
        public int sendAccountId;//发送id
        public int notifyMsgId;
        public List<GetReceiveNotice_destperson_struct> destPersons;

    }
    public static class GetReceiveNotice_destperson_struct{
        public String dest_person_id;
        public int dest_person_type;
        public String dest_account_id;
    }
}
