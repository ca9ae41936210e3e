/*
 * Parses a delete-received-notice reply with Gson into nested structs. On a parse exception it
 * substitutes resultCode -1 and a fixed message, so a parse failure can be told apart from any
 * server code the JSON supplies.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

import java.util.List;

/**
 * 删除家长通知接口返回结果
 */

public class YBT_DelReceiveNoticeResult extends HttpResult {

    public GetReceiveNotice_struct datas;

    public YBT_DelReceiveNoticeResult(int callId, Object position, int statusCode, String content) {
        super(callId, position, statusCode, content);
        Gson gson = new Gson();
        try {
            datas = gson.fromJson(content, GetReceiveNotice_struct.class);
        } catch (Exception e) {
            datas = new GetReceiveNotice_struct();
            // -1 marks a local parse failure; datas.data stays unset on this path.
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    /**
     * Code and message come from BaseEntity; data holds any notice records in the reply.
     */
    public static class GetReceiveNotice_struct extends BaseEntity {
        public List<GetReceiveNotice_body_struct> data;
    }

    public static class GetReceiveNotice_body_struct {
        public String xxtMsgId;
        /**
         * Unlike xxtMsgId, this id is parsed as an int, so a non-numeric value in the JSON makes
         * parsing fail.
         */
        public int notifyMsgId;
        public int sendAccountId;
        public String sendName;
        public String sendTime;
        public int msgChannel;
        public String orgId;
        public String webId;
        public String msgContent;
        public String createTime;
        public List<GetReceiveNotice_destperson_struct> destPersons;
    }

    /**
     * Each recipient has a person id, an account id and a numeric type, mapped from snake_case
     * JSON keys.
     */
    public static class GetReceiveNotice_destperson_struct {
        public String dest_person_id;
        public String dest_account_id;
        public int dest_person_type;
    }
}
