/*
 * Parses a notice-list reply with Gson into GetNoticeBody_struct. A parse exception is replaced by
 * resultCode 0 and a fixed message, so the constructor never throws on bad JSON.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.util.List;

/**
 * 获取班级通知列表接口
 */

public class YBT_GetNoticeListResult extends HttpResult {

    public GetNoticeBody_struct datas;

    public YBT_GetNoticeListResult(int callId, Object position, int statusCode, String content) {
        super(callId, position, statusCode, content);
        Gson gson = new Gson();
        try {
            this.datas = gson.fromJson(content, GetNoticeBody_struct.class);
        } catch (Exception e) {
            // resultDatas stays unset on this path, so readers should check resultCode first.
            this.datas = new GetNoticeBody_struct();
            this.datas.resultCode = 0;
            this.datas.resultMsg = "JSON解析失败";
        }
    }

    /**
     * Declares resultCode, resultMsg and pageSize itself rather than inheriting them, with the
     * notices in resultDatas.
     */
    public static class GetNoticeBody_struct {
        public List<GetNoticeList_Notice> resultDatas;

        public int resultCode;
        public String resultMsg;
        public int pageSize;

    }

    /**
     * One notice. Its recipients appear as individual persons in destPersons, as unit ids in
     * destUnitIds and as a summary string in destInfo.
     */
    public static class GetNoticeList_Notice {

        public String xxtMsgId;
        public String notifyMsgId;
        public String sendTime;
        public String msgContent;
        public String sendWebId;
        public String createTime;
        public List<NoticeDestPerson_struct> destPersons;
        public List<String> destUnitIds;
        public String destInfo;
        public int msgType;
        public String sendAccountId;
        public String orgId;
        public String sendName;
        public int msgChannel;
    }

    /**
     * Recipient entry mapped from snake_case JSON keys.
     */
    public static class NoticeDestPerson_struct {
        public String dest_person_id;
        public String dest_account_id;
        public int dest_person_type;
    }
}
