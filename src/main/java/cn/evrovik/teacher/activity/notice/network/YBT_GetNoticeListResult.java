/*
 * Parses a page of the YBT notice list into a body with a result code and message. Each notice
 * carries its times, content and sender, plus its targets as unit ids or as persons.
 */
package cn.evrovik.teacher.activity.notice.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetNoticeListResult extends HttpResult {
    /*返回类型定义*/
    public GetNoticeBody_struct datas;
    public YBT_GetNoticeListResult(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        Gson gson = new Gson();
        try{
            // Any exception is caught. The fallback has resultCode 0 and a parse-failure message,
            // and resultDatas stays null.
            datas = gson.fromJson(content, GetNoticeBody_struct.class);
        }catch(Exception e){
            datas = new GetNoticeBody_struct();
            datas.resultCode=0;
            datas.resultMsg="JSON解析失败";
        }

    }
    public static class GetNoticeBody_struct {
        public int resultCode;
        public String resultMsg;
        public int pageSize;
        /**
         * Notices on this page; after a parse failure it is null, not empty.
         */
        public List<GetNoticeList_Notice> resultDatas;
    }

    public static class GetNoticeList_Notice {
        public String notifyMsgId;
        public String createTime;//创建时间
        public String sendTime;//发送时间
        public String xxtMsgId;
        public String msgContent;
        public String sendWebId;
        public int msgChannel;
        public String sendAccountId;
        public String sendName;//发布人
        public int msgType;// 1-留言 2-公告
        public String destInfo;
        /**
         * Either list may be absent for a given notice, which leaves the field null.
         */
        public List<String> destUnitIds;
        public List<NoticeDestPerson_struct> destPersons;
    }
    public static class NoticeDestPerson_struct {
        public String dest_account_id;
        public String dest_person_id;
        public int dest_person_type;// 0-教师 2-家长
    }
}
