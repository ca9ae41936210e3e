/*
 * Parses the received-notice list response into GetReceiveNotice_struct: a result code and
 * message, a page size, and a list of notice bodies, each carrying its own destination persons.
 * Both received-notice request classes build this result from a successful response.
 */
package cn.evrovik.teacher.activity.notice.receive;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetReceiveNoticeResult extends HttpResult {
    public GetReceiveNotice_struct datas;

    public YBT_GetReceiveNoticeResult(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        // A parse exception yields resultCode -1, a fixed message and null resultDatas. A null or
        // empty body leaves datas itself null because Gson returns null for it.
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, GetReceiveNotice_struct.class);
        } catch (Exception e) {
            datas = new GetReceiveNotice_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    /**
     * Static nested classes, so code elsewhere can create them without an enclosing result
     * instance.
     */
    public static class GetReceiveNotice_struct {
        /**
         * Null on the fallback path or when the key is absent, so check it before iterating.
         */
        public List<GetReceiveNotice_body_struct> resultDatas;
        /**
         * 结果码
         */
        public int resultCode;
        /**
         * 返回结果
         */
        public String resultMsg;
        public int pageSize;
        public String _rc;
    }

    public static class GetReceiveNotice_body_struct {

		public String xxtMsgId; // 消息ID
		/**
		 * Numeric here, while YBT_SendNoticeResult2 reads a field of the same name as a String.
		 */
		public int notifyMsgId; // 通知消息Id
		public String msgContent; // 发送内容
		public String createTime; // 创建时间
		public int sendAccountId; // 发送人账号ID
		public String sendName; // 发送人
		public String sendTime; // 发送时间
		public int msgChannel; // 消息发送渠道
		public List<GetReceiveNotice_destperson_struct> destPersons; // 发送目标人

		public String webId;
	}
	/**
	 * The field names use underscores, so Gson fills them only from JSON keys spelled exactly this
	 * way.
	 */
	public static class GetReceiveNotice_destperson_struct{
 		public String dest_person_id;
		public String dest_account_id;
		public int dest_person_type;
	}


}
