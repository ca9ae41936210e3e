/*
 * Parses a notice reply with Gson into a struct whose data holds orgId, content, destination info,
 * sender name and notifyMsgId. If parsing throws, datas becomes an empty struct with resultCode -1
 * and a fixed failure text, leaving data null.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_RelpyNoticeResult extends HttpResult{

    public YBT_SendNoticeResult_struct datas;

    public YBT_RelpyNoticeResult(int requestId, Object tag,
                                      int resultCode, String responseStr) {

        super(requestId, tag, resultCode, responseStr);

        try {
            Gson gson = new Gson();
            this.datas = gson.fromJson(responseStr,YBT_SendNoticeResult_struct.class);
        }catch (Exception e){
            datas=new YBT_SendNoticeResult_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }


    /**
     * A separate class from the same-named struct in YBT_QuickNoticeSendResult, with different
     * data fields and no tempId.
     */
    public class YBT_SendNoticeResult_struct extends BaseEntity {
        public YBT_SendNoticeResult_data data;
    }


    public class YBT_SendNoticeResult_data {
        public String orgId;
        public String msgContent;
        public String destInfo;
        public String notifyMsgId;// '业务主键id',
        public String sendName;

    }
}
