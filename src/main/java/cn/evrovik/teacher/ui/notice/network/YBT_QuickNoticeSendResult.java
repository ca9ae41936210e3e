/*
 * Parses a quick-send reply with Gson into a struct whose data holds the content and the
 * notifyMsgId, then stamps it with the tempId handed over by the request. If anything in the try
 * throws, datas becomes an empty struct with resultCode -1 and a fixed failure text.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

import java.io.Serializable;

public class YBT_QuickNoticeSendResult extends HttpResult {

    public YBT_SendNoticeResult_struct datas;

    public YBT_QuickNoticeSendResult(int requestId, Object tag,
                                     int resultCode, String responseStr, long tempId) {

        super(requestId, tag, resultCode, responseStr);
        try {
            Gson gson = new Gson();
            this.datas = gson.fromJson(responseStr,YBT_SendNoticeResult_struct.class);
            // Because this is inside the try, a null parse result makes this line throw and sends
            // control to the fallback, which does not carry tempId.
            datas.tempId = tempId;
        }catch (Exception e){
            datas=new YBT_SendNoticeResult_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class YBT_SendNoticeResult_struct extends BaseEntity {
        public YBT_SendNoticeResult_data data;
        public long tempId;
    }


    public class YBT_SendNoticeResult_data implements Serializable{
        public String msgXmlContent;// '信息内容',
        public String msgContent;// '信息内容',
        public String notifyMsgId;// '业务主键id',
    }

}
