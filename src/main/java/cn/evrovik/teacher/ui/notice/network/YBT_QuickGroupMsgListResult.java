/*
 * Parses a quick-group message list reply with Gson. Its data holds the group id, a list of
 * QuickNoticeInfo messages and two person counts. If parsing throws, datas becomes an empty struct
 * with resultCode -1 and a fixed failure text, leaving data null.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.notice.bean.QuickNoticeInfo;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_QuickGroupMsgListResult extends HttpResult {

    public YBT_QucikNoticeOutboxResult datas;

    public YBT_QuickGroupMsgListResult(int requestId, Object tag,
                                          int resultCode, String responseStr) {

        super(requestId, tag, resultCode, responseStr);
        try {
            Gson gson = new Gson();
            this.datas = gson.fromJson(responseStr, YBT_QucikNoticeOutboxResult.class);
        }catch (Exception e){
            datas=new YBT_QucikNoticeOutboxResult();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }

    }

    public static class YBT_QucikNoticeOutboxResult extends BaseEntity {
        public YBT_QucikNoticeOutboxData data;

    }

    public static class YBT_QucikNoticeOutboxData implements Serializable{
        public List<QuickNoticeInfo> notifyGroupMsg;
        public String groupId;
        /**
         * Both counts stay 0 when the reply omits them, since Gson leaves missing int fields at
         * their Java default.
         */
        public int totalPersonNum,validPersonNum;
    }

}
