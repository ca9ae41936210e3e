/*
 * Parses the send-notice response with Gson into a BaseEntity-based struct whose data holds the
 * new message id. Any exception during parsing is replaced by a struct with resultCode -1 and a
 * parse-failure message, so callers check resultCode instead.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_SendNoticeResult extends HttpResult{
    public YBT_SendNoticeResult_struct datas;

    public YBT_SendNoticeResult(int tag, Object host, int statusCode, String response) {
        super(tag, host, statusCode, response);

        try {
            Gson gson = new Gson();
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
        /**
         * Read as an int here, while YBT_SendNoticeResult2 reads the same id as a String.
         */
        public int notifyMsgId;
    }
}
